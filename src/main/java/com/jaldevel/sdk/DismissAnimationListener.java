package com.jaldevel.sdk;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Closes the survey screen when its exit animation ends and tells the listener.
 */
public class DismissAnimationListener implements Animation.AnimationListener {

    private final Activity activity;

    public DismissAnimationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        JaldevelActivity.listener.jaldevelSurveyClosed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
