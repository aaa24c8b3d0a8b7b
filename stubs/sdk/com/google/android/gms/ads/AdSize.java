/* Stand-in for the Google Mobile Ads SDK (old API), written for this build: not the real SDK. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
