/* Stand-in for the InMobi SDK, written for this build: not the real SDK. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A load makes the ad READY later on the main looper; show plays a ready ad once. */
public class IMInterstitial {
    public enum State {
        INIT, LOADING, READY
    }

    private IMInterstitialListener listener;
    private State state = State.INIT;

    public IMInterstitial(Activity activity, String appId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void loadInterstitial() {
        state = State.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = State.READY;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public void show() {
        if (state == State.READY) {
            state = State.INIT;
            if (listener != null) {
                listener.onShowInterstitialScreen(this);
            }
        }
    }
}
