package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The state behind a {@link Jaldevel}: where the survey server is, the fetches made so far and
 * whether a fetched survey waits to be shown. A click on it shows the survey once a
 * {@link SurveyClickListener} is set.
 */
public abstract class SurveyView extends View {

    /**
     * Set when a fetched survey is waiting to be shown; JaldevelActivity clears it when it shows
     * the survey.
     */
    public static boolean surveyReady = false;

    public Activity activity;
    public SharedPreferences prefs;
    public String requestConfig = SurveyManager.SURVEY_SERVER;
    public int fetchCount = 0;
    public int targetSurveyId = 0;
    public SurveyFetchTask fetchTask;
    public boolean clickToShow = false;

    public SurveyView(Context context) {
        super(context);
    }
}
