package com.jaldevel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the survey results that JaldevelActivity queues in pending_survey_string.
 */
public class SurveyManager {

    static final String SURVEY_SERVER = "http://www.survey-server.example/";

    /**
     * Posts the queued results off the main thread. Once the server takes them they leave the
     * queue, and today becomes the last upload date; when it fails they wait for the next call.
     */
    public static void sendPendingSurveys(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("com.survey.one.library.shared.preference", Context.MODE_PRIVATE);
        new Thread() {
            public void run() {
                upload(prefs);
            }
        }.start();
    }

    private static synchronized void upload(SharedPreferences prefs) {
        String sent = prefs.getString("pending_survey_string", "");
        if (sent.equals("")) {
            return;
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("pending_survey_string", sent);
        form.put("publisher_key", prefs.getString("publisher_key", ""));
        form.put("app_id", prefs.getString("app_id", ""));
        form.put("gender", prefs.getString("gender", "NOT_SET"));
        form.put("age", prefs.getString("age", "NOT_SET"));
        try {
            SurveyUtils.post(SURVEY_SERVER + "upload-survey-results.php", form);
        } catch (IOException e) {
            return;
        }
        // Results queued while this one was sent stay for the next call.
        String pending = prefs.getString("pending_survey_string", "");
        String rest = pending.startsWith(sent) ? pending.substring(sent.length()).replaceFirst("^,", "") : pending;
        prefs.edit().putString("pending_survey_string", rest)
                .putString("last_survey_upload_timestamp", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()))
                .commit();
    }
}
