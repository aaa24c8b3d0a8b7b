/*
 * Runs one survey fetch on its own thread. It posts the stored targeting values with the fetch
 * count and target id. On an "ok" answer it downloads the questions' images, copies the survey's
 * fields into JaldevelActivity.surveyParams, records the survey id and marks a survey as ready.
 * Each outcome reaches the listener through runOnUiThread: started first, then success or failure.
 * On failure the reason is the server's status text, or the exception's text when the request or
 * the JSON fails.
 */
package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a survey from the survey server with the values the app stored, saves its images where
 * JaldevelActivity loads them and fills JaldevelActivity.surveyParams. The listener hears of it on
 * the host's UI thread.
 */
public class SurveyFetchTask extends Thread {

    /**
     * The stored values sent with each fetch.
     */
    private static final String[] STORED_KEYS = {"publisher_key", "app_id", "applicationUserEmail", "age_by_app",
            "gender_by_app", "show_back_fill", "cadre_by_app", "survey_test_code", "end_user_name", "end_user_email",
            "ignore_survey_ids"};
    /**
     * The survey's values that JaldevelActivity reads from surveyParams.
     */
    private static final String[] SURVEY_KEYS = {"surveyId", "surveyType", "total_no_questions", "details",
            "qTextColor", "oTextColor", "customBtnColor", "customBgColor", "rewardEnable", "rewardValue",
            "rewardCurrency", "testMode", "testToken", "enforceDemographics"};

    private final SurveyView core;
    private final Activity activity;
    private final String requestConfig;
    private final int fetchCount;
    private final int targetSurveyId;

    /**
     * fetchCount and targetSurveyId are sent as the fetch_count and target_survey_id form fields.
     * requestConfig is the server base URL that fetch-survey.php and images/ are appended to.
     */
    public SurveyFetchTask(SurveyView core, Activity activity, String requestConfig, int fetchCount, int targetSurveyId) {
        this.core = core;
        this.activity = activity;
        this.requestConfig = requestConfig;
        this.fetchCount = fetchCount;
        this.targetSurveyId = targetSurveyId;
    }

    @Override
    public void run() {
        // The listener is read once, so all three callbacks of this fetch reach the same object
        // even if JaldevelActivity.listener is replaced in the meantime.
        final JaldevelListener listener = JaldevelActivity.listener;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.jaldevelSurveyFetchStarted();
            }
        });
        String reason;
        try {
            Map<String, String> form = new LinkedHashMap<String, String>();
            for (String key : STORED_KEYS) {
                form.put(key, core.prefs.getString(key, ""));
            }
            // A missing user_counter is sent as 0, and missing stored strings are sent as empty
            // values.
            form.put("user_counter", "" + core.prefs.getInt("user_counter", 0));
            form.put("target_survey_id", "" + targetSurveyId);
            form.put("fetch_count", "" + fetchCount);
            JSONObject answer = new JSONObject(SurveyUtils.post(requestConfig + "fetch-survey.php", form));
            reason = answer.getString("status");
            // Any other status becomes the failure reason: an answer with status "no survey" ends
            // as jaldevelSurveyFetchFailed("no survey"). A key missing from an ok answer throws
            // JSONException, which is reported as its text.
            if (reason.equals("ok")) {
                // Images are saved before surveyParams is touched, so a failed download leaves the
                // previous params and the ready flag as they were.
                saveImages(answer.getJSONArray("details"));
                for (String key : SURVEY_KEYS) {
                    JaldevelActivity.surveyParams.put(key, answer.getString(key));
                }
                core.prefs.edit().putString("lastFetchedSurveyId", answer.getString("surveyId")).commit();
                // The flag is set before the success callback is posted, so the listener already
                // sees the survey as ready.
                SurveyView.surveyReady = true;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        listener.jaldevelSurveyFetchSuccess();
                    }
                });
                return;
            }
        } catch (IOException | JSONException e) {
            reason = e.toString();
        }
        final String failure = reason;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.jaldevelSurveyFetchFailed(failure);
            }
        });
    }

    /**
     * Downloads the question image of themes 4 and 5 and the two option images of theme 9.
     */
    private void saveImages(JSONArray questions) throws JSONException, IOException {
        // Files go to the app-private survey_images directory under the last name of the image
        // path only. For example, "a/b/pic.png" is saved as "pic.png", so two images with the same
        // name overwrite each other.
        File imageDir = activity.getDir("survey_images", Context.MODE_PRIVATE);
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            int theme = question.getInt("surveyThemeNo");
            JSONArray options = question.getJSONArray("options");
            String[] images = theme == 9 ? new String[]{options.getJSONObject(0).getString("op1"), options.getJSONObject(1).getString("op2")}
                    : theme == 4 || theme == 5 ? new String[]{question.getString("image1")} : new String[0];
            for (String image : images) {
                FileOutputStream out = new FileOutputStream(new File(imageDir, new File(image).getName()));
                try {
                    out.write(SurveyUtils.fetch(requestConfig + "images/" + image, null));
                } finally {
                    out.close();
                }
            }
        }
    }
}
