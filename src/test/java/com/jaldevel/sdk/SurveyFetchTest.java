/*
 * Robolectric tests of fetching and uploading against a stub survey server. Each test builds a
 * host activity and a Jaldevel that records its callbacks into events, and reads the survey
 * preference file directly. The tests cover a fetch that leads to a shown survey, a skipped repeat
 * fetch, the user counter reset, failure reasons, and the results queue on failed and successful
 * uploads.
 */
package com.jaldevel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyFetchTest {

    final List<String> events = new ArrayList<>();
    Activity host;
    Jaldevel jaldevel;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        // surveyReady is static, so it is cleared here; otherwise a survey fetched in one test
        // would count as ready in the next.
        SurveyView.surveyReady = false;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        jaldevel = TestSupport.jaldevel(host, events);
        prefs = host.getSharedPreferences("com.survey.one.library.shared.preference", 0);
    }

    void fetchAndWait() throws Exception {
        int before = events.size();
        jaldevel.fetchSurvey();
        // Each fetch adds two events, started and then success or failed, so waiting for two more
        // events ends once the fetch has finished.
        TestSupport.waitFor(() -> events.size() >= before + 2);
    }

    @Test
    public void fetchedSurveyIsReadyThenShown() throws Exception {
        jaldevel.setParam("cadre", "sports"); // travels with the fetch: only survey 102 is for sports
        jaldevel.setParam("confirmationOnIncentiveSurveys", "false");
        jaldevel.fetchSurvey();
        TestSupport.waitFor(() -> jaldevel.isSurveyReady());
        assertEquals(Arrays.asList("started", "success"), events);
        assertEquals("102", JaldevelActivity.surveyParams.get("surveyId"));

        jaldevel.showSurvey();
        TestSupport.idle();
        // showSurvey only records the start of JaldevelActivity on the host. After idling, the
        // intent is taken from the shadow and the screen is built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JaldevelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", prefs.getString("last_displayed_survey_id", ""));
        Robolectric.buildActivity(JaldevelActivity.class, intent).setup();
        assertFalse(jaldevel.isSurveyReady());
        // Opening the screen clears the ready flag and adds the survey to ignore_survey_ids, which
        // is sent with later fetches.
        assertEquals("102", prefs.getString("ignore_survey_ids", ""));
        assertTrue(events.contains("displayed"));
    }

    @Test
    public void aSecondFetchWithin20SecondsIsSkipped() throws Exception {
        fetchAndWait();
        int requests = StubServer.records.size();
        // clearCache drops the fetched survey. The fetch right after it makes no request and adds
        // no event, so the stub server's record count stays the same.
        jaldevel.clearCache();
        jaldevel.fetchSurvey();
        TestSupport.idle();
        assertFalse(jaldevel.isSurveyReady());
        assertEquals(Arrays.asList("started", "success"), events);
        assertEquals(requests, StubServer.records.size());
    }

    @Test
    public void userCounterStartsAgainOnANewDay() throws Exception {
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        prefs.edit().putInt("user_counter", 3).putString("last_survey_upload_timestamp", today).commit();
        fetchAndWait();
        assertEquals(3, prefs.getInt("user_counter", -1));

        jaldevel.clearCache();
        // Setting last_fetch_request_timestamp to "0" lets this second fetch through. The older
        // upload date is what starts user_counter again at 0, while today's date kept it at 3.
        prefs.edit().putString("last_fetch_request_timestamp", "0").putString("last_survey_upload_timestamp", "01-Jan-2020").commit();
        fetchAndWait();
        assertEquals(0, prefs.getInt("user_counter", -1));
    }

    @Test
    public void fetchFailsWithItsReason() throws Exception {
        prefs.edit().putString("ignore_survey_ids", "101,102,103").commit();
        fetchAndWait();
        assertEquals(Arrays.asList("started", "failed no survey"), events);

        TestSupport.useNoServer();
        prefs.edit().putString("last_fetch_request_timestamp", "0").remove("ignore_survey_ids").commit();
        fetchAndWait();
        // events.get(3) is the fourth event, the second fetch's failure, after started, failed no
        // survey and started.
        assertTrue(events.get(3), events.get(3).startsWith("failed java.net.ConnectException"));
        assertFalse(jaldevel.isSurveyReady());
    }

    @Test
    public void resultsAreClearedOnceSentAndKeptWhenTheUploadFails() throws Exception {
        String results = "{\"surveyID\":\"101\",\"questions\":[{\"txtResponse\":\"Yes\"}]}";
        prefs.edit().putString("pending_survey_string", results).commit();
        TestSupport.useNoServer();
        SurveyManager.sendPendingSurveys(host);
        // sendPendingSurveys returns at once and uploads on its own thread. The pause gives that
        // failing upload time to finish, after which the queue must still hold the results.
        Thread.sleep(500);
        assertEquals(results, prefs.getString("pending_survey_string", ""));

        TestSupport.useStubServer();
        SurveyManager.sendPendingSurveys(host);
        TestSupport.waitFor(() -> prefs.getString("pending_survey_string", "x").isEmpty());
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), prefs.getString("last_survey_upload_timestamp", ""));
        assertTrue(StubServer.records.contains("survey results: app app-1, gender NOT_SET, age NOT_SET, answers [Yes]"));
    }
}
