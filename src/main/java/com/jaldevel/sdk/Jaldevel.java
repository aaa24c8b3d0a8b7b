package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Jaldevel {

    private Activity activity;
    private SurveyView core;
    private ParamStore store;
    private SharedPreferences prefs;

    public Jaldevel(Activity activity, String publisherKey, String applicationId, JaldevelListener listener) {
        this.activity = activity;
        store = new ParamStore();
        // setParam opens the same preference file by name, so both read and write one store.
        prefs = activity.getApplicationContext().getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
        Editor ed = prefs.edit();
        ed.putString("publisher_key", publisherKey);
        ed.commit();
        this.setAppId(applicationId);
        this.core = new SurveyViewImpl(this, activity, listener);
    }

    // Use this method to set custom font. Call this method before fetching up the survey
    public static void setFont(Typeface font) {
        ScreenInfo.typeface = font;
    }

    // Clear any out cashe of previous surveys. Use this if in a survey flow that user has already completed or has to be disabled
    public void clearCache() {
        // Only clears the ready flag, so the next fetchSurvey can start a new fetch, subject to
        // the 20 second throttle.
        SurveyView.surveyReady = false;
    }

    // Use this method to fetch a survey
    public void fetchSurvey() {
        fetchSurveyWithID(0);
    }

    // For targeted surveys
    public void fetchSurveyWithID(int targetedSurveyID) {

        // No fetch is started while a survey is already waiting to be shown.
        if (SurveyView.surveyReady != true) {
            Calendar cal = Calendar.getInstance();
            // Day, short month name and four-digit year in the default locale; compared as text
            // with the stored upload date.
            String strCurrentDate = (new SimpleDateFormat("dd-MMM-yyyy")).format(cal.getTime());

            // prevent any survey fetch requests in quick succession.
            long clickInstance_TimeStamp = cal.getTimeInMillis();
            // Stored as a string; the "0" default lets the very first request through.
            long last_click_TimeStamp = Long.parseLong(core.prefs.getString("last_fetch_request_timestamp", "0"));
            // 10000 * 2 = 20000 ms, i.e. 20 seconds.
            long noOfMiliSecs_20seconds = 10000 * 2;

            // A request exactly 20000 ms after the last accepted one is still skipped; skipped
            // requests do not update the timestamp, so they never extend the window.
            if (clickInstance_TimeStamp <= (last_click_TimeStamp + noOfMiliSecs_20seconds)) {
                // Too soon after the previous request; skip this one.
            } else {
                Editor ed_fetchLastClicked = core.prefs.edit();
                ed_fetchLastClicked.putString("last_fetch_request_timestamp", cal.getTimeInMillis() + "");
                ed_fetchLastClicked.commit();

                if (SurveyView.surveyReady != true) {

                    // Counts accepted fetches on this core and is handed to the fetch task.
                    core.fetchCount = core.fetchCount + 1;
                    core.targetSurveyId = targetedSurveyID;

                    // When the stored date is absent ("NOT_SET") or not today, user_counter is
                    // reset to 0.
                    if (strCurrentDate.equalsIgnoreCase(core.prefs.getString("last_survey_upload_timestamp", "NOT_SET"))) {
                    } else {
                        // RESET THE SURVEY STORED COUNTER. As this is a new day.
                        Editor ed = core.prefs.edit();
                        ed.putInt("user_counter", 0);
                        ed.commit();
                    }

                    // Each accepted fetch creates and starts a new task.
                    core.fetchTask = new SurveyFetchTask(core, core.activity, core.requestConfig, core.fetchCount, core.targetSurveyId);
                    core.fetchTask.start();
                }
            }
        }
    }

    // Exposed API so that devs know when the survey has completed downloading and is ready to show
    public boolean isSurveyReady() {
        return SurveyView.surveyReady;
    }

    // Set application details
    public void setAppId(String applicationId) {
        Editor ed = prefs.edit();
        ed.putString("app_id", applicationId);
        ed.commit();
    }

    public void setApplicationUserEmailID(String applicationUserEmailID) {
        Editor ed = prefs.edit();
        ed.putString("applicationUserEmail", applicationUserEmailID);
        ed.commit();
    }

    // Save TARGETING variables
    public void setParam(String key, String value) {
        // Unknown keys are ignored; key matching ignores case.
        store.prefs = activity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
        if (key.equalsIgnoreCase("age")) {
            Editor ed = store.prefs.edit();
            ed.putString("age_by_app", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("gender")) {
            Editor ed = store.prefs.edit();
            ed.putString("gender_by_app", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("backfill")) {
            Editor ed = store.prefs.edit();
            ed.putString("show_back_fill", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("cadre")) {
            Editor ed = store.prefs.edit();
            ed.putString("cadre_by_app", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("testToken")) {
            Editor ed = store.prefs.edit();
            ed.putString("survey_test_code", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("userName")) {
            Editor ed = store.prefs.edit();
            ed.putString("end_user_name", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("userEmail")) {
            Editor ed = store.prefs.edit();
            ed.putString("end_user_email", value);
            ed.commit();
        } else if (key.equalsIgnoreCase("confirmationOnIncentiveSurveys")) {
            Editor ed = store.prefs.edit();
            ed.putString("incentiveConfirmationDisplay", value);
            ed.commit();
        }
    }

    // Use this method to show the survey along with getting the callback that the survey was completed during the session
    public void showSurvey() {
        // Does nothing when no survey is ready; unlike the ICE Panel connector, it starts no
        // fetch.
        if (SurveyView.surveyReady == true) {

            if (SurveyView.surveyReady) {
                // Remember which survey is being displayed
                Editor ed = core.prefs.edit();
                // Falls back to "0000" when no fetched survey ID has been stored.
                ed.putString("last_displayed_survey_id", core.prefs.getString("lastFetchedSurveyId", "0000"));
                ed.commit();
                // Display is posted to the UI thread, so this can be called from any thread.
                core.activity.runOnUiThread(new ShowSurveyTask(core));
                // With clickToShow, a click listener is attached in addition to the display task.
                if (core.clickToShow) {
                    core.setOnClickListener(new SurveyClickListener(core));
                }
            }
        } else {
        }
    }

    // Has no effect.
    public static void setMsgLevel(int mode) {
    }

}
