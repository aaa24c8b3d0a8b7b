/* Stand-in for the InMobi SDK, written for this build: not the real SDK. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: a load answers the listener that is set by then, later on the main looper. */
public class IMBanner extends View {
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId, int adSize) {
        super(activity);
    }

    public void setKeywords(String keywords) {
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerRequestSucceeded(this);
            }
        });
    }
}
