/* Stand-in for the AdColony SDK, written for this build: not the real SDK. */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/** configure makes each zone available later on the main looper, and tells the availability listeners. */
public class AdColony {
    /** What a watched V4VC ad pays. */
    public static int rewardAmount = 10;

    static final Set<AdColonyAdAvailabilityListener> availabilityListeners = new LinkedHashSet<>();
    static final Set<AdColonyV4VCListener> v4vcListeners = new LinkedHashSet<>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String zoneId : zoneIds) {
                for (AdColonyAdAvailabilityListener listener : availabilityListeners) {
                    listener.onAdColonyAdAvailabilityChange(true, zoneId);
                }
            }
        });
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
