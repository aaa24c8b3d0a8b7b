/* Stand-in for the RevMob SDK, written for this build: not the real SDK. */
package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

/** Received later on the main looper; show displays a received ad once. */
public class RevMobFullscreen {
    private final RevMobAdsListener listener;
    private boolean received;

    public RevMobFullscreen(RevMobAdsListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            received = true;
            listener.onRevMobAdReceived();
        });
    }

    public void show() {
        if (received) {
            received = false;
            listener.onRevMobAdDisplayed();
        }
    }
}
