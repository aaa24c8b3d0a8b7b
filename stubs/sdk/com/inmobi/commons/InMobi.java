/* Stand-in for the InMobi SDK, written for this build: not the real SDK. */
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
    public static void initialize(Activity activity, String appId) {
    }

    private InMobi() {
    }
}
