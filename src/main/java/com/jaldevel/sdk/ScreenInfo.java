package com.jaldevel.sdk;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Screen size, the text size unit the survey screens scale their text by, and the font set with
 * {@link Jaldevel#setFont}.
 */
public class ScreenInfo {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * One fortieth of the screen's shorter side, in dp.
     */
    public static float textSizeUnit;
    /**
     * Applied to the survey's text; null keeps the default font.
     */
    public static Typeface typeface;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        textSizeUnit = Math.min(screenWidth, screenHeight) / metrics.density / 40;
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }
}
