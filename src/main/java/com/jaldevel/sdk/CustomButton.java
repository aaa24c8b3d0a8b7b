/*
 * A Button that restyles itself on every size change, using its tag for the label, ScreenInfo for
 * text size and colours shared by all instances.
 */
package com.jaldevel.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    /**
     * Shared by all instances; both must hold strings Color.parseColor accepts before any size
     * change, or it throws.
     */
    public static String textColor = "";
    public static String backgroundColor = "";

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor initialises ScreenInfo, which supplies the textSizeUnit used when
        // the size changes.
        ScreenInfo.init(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The tag must already be a String[] with at least one element, whose first entry becomes
        // the label.
        final String[] content = (String[]) getTag();
        setText(content[0]);
        setTextSize(ScreenInfo.textSizeUnit * 1.8f);
        setTextColor(Color.parseColor(textColor));
        setBackgroundColor(Color.parseColor(backgroundColor));
    }
}
