/*
 * Ties the survey state to a host activity: it keeps the activity, opens its survey preference
 * file and puts the activity and listener into JaldevelActivity's static fields.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;

public class SurveyViewImpl extends SurveyView {

    public SurveyViewImpl(Jaldevel jaldevel, Activity activity, JaldevelListener listener) {
        super(activity);
        this.activity = activity;
        prefs = activity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
        // JaldevelActivity reads the host activity's preferences and tells this listener.
        JaldevelActivity.mainActivity = activity;
        JaldevelActivity.listener = listener;
    }
}
