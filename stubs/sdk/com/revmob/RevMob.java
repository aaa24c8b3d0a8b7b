/* Stand-in for the RevMob SDK, written for this build: not the real SDK. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {
    public static RevMob start(Activity activity) {
        return new RevMob();
    }

    public static RevMob startWithListener(Activity activity, RevMobAdsListener listener) {
        return new RevMob();
    }

    /** Starts loading a fullscreen ad, which tells the listener when it is received. */
    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(listener);
    }
}
