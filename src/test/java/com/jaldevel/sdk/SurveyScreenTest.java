/*
 * Robolectric tests of the survey screen, run end to end through a stub server. open fetches a
 * survey by id, shows it and builds the JaldevelActivity that was asked for; answer taps options
 * by their label. The tests follow answer jumps and early ends, the demographics screen, reward
 * confirmation, closing with the cross or back, every question theme in portrait and landscape
 * with a set font, and a test survey that queues nothing. The static ready flag and font are reset
 * before each test, so tests do not see each other's state.
 */
package com.jaldevel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyScreenTest {

    final List<String> events = new ArrayList<>();
    Activity host;
    Jaldevel jaldevel;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        SurveyView.surveyReady = false;
        ScreenInfo.typeface = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        jaldevel = TestSupport.jaldevel(host, events);
        prefs = host.getSharedPreferences("com.survey.one.library.shared.preference", 0);
    }

    /** Fetches the survey, shows it and opens the screen that showSurvey asked for. */
    JaldevelActivity open(int surveyId) throws Exception {
        // Clearing the last fetch time lets several opens within one test fetch again instead of
        // being skipped.
        prefs.edit().putString("last_fetch_request_timestamp", "0").commit();
        jaldevel.fetchSurveyWithID(surveyId);
        TestSupport.waitFor(() -> jaldevel.isSurveyReady());
        jaldevel.showSurvey();
        TestSupport.idle();
        // Robolectric does not start the screen by itself, so the intent that showSurvey recorded
        // on the host is used to build and set up the screen.
        JaldevelActivity screen = Robolectric.buildActivity(JaldevelActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        return screen;
    }

    static List<View> options(View view, List<View> found) {
        // Option views are the ones tagged with a String[] whose first entry is the label. The
        // search stops at such a view and otherwise walks every child depth first, so found keeps
        // the on-screen order.
        if (view.getTag() instanceof String[]) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                options(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Taps the answer with the label on the question now shown. */
    static void answer(JaldevelActivity screen, String label) throws Exception {
        ViewFlipper flipper = screen.findViewById(R.id.vf);
        for (View option : options(flipper.getCurrentView(), new ArrayList<>())) {
            // Only the current question is searched, so a label that belongs to another question
            // is not found and the test fails, naming the label.
            if (((String[]) option.getTag())[0].equals(label)) {
                option.performClick();
                TestSupport.idle();
                return;
            }
        }
        fail("no answer " + label);
    }

    @Test
    public void answersJumpEndEarlyAndGoThroughDemographics() throws Exception {
        JaldevelActivity screen = open(101);
        ViewFlipper flipper = screen.findViewById(R.id.vf);
        assertEquals(Arrays.asList("started", "success", "displayed"), events);
        assertEquals("Do you play games on your phone?", ((TextView) flipper.getCurrentView().findViewById(R.id.question_text)).getText().toString());

        answer(screen, "No"); // jumps to question 3
        assertEquals(2, flipper.getDisplayedChild());
        answer(screen, "None, stop here"); // -1 ends the questions
        // The last flipper child comes after the questions, so ending early moves straight to it.
        assertEquals(flipper.getChildCount() - 1, flipper.getDisplayedChild());
        int uploads = StubServer.records.size();
        // m2 is tapped on that last screen, and back is pressed while the exit animation runs. The
        // single closed event and single upload below show the survey still ends only once.
        screen.findViewById(R.id.m2).performClick();
        screen.onBackPressed(); // during the exit animation

        assertEquals("M", prefs.getString("gender", ""));
        assertEquals("25", prefs.getString("age", ""));
        TestSupport.waitFor(() -> events.contains("closed"));
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("started", "success", "displayed", "complete", "closed"), events);
        TestSupport.waitFor(() -> prefs.getString("pending_survey_string", "x").isEmpty());
        List<String> records = new ArrayList<>(StubServer.records);
        // Only this test's uploads that carry these answers are kept, so an earlier or repeated
        // upload would show up as a second entry.
        assertEquals(Arrays.asList("survey results: app app-1, gender M, age 25, answers [No, None, stop here]"), // sent once
                records.subList(uploads, records.size()).stream().filter(line -> line.contains("[No, None")).collect(Collectors.toList()));
    }

    @Test
    public void demographicsScreenOnlyWhenNeededAndRewardGiven() throws Exception {
        jaldevel.setParam("age", "30");
        jaldevel.setParam("gender", "F");
        jaldevel.setParam("confirmationOnIncentiveSurveys", "false");
        JaldevelActivity screen = open(102);
        ViewFlipper flipper = screen.findViewById(R.id.vf);
        assertEquals(2, flipper.getChildCount()); // the app set age and gender: no demographics screen

        answer(screen, "Yes");
        assertEquals(1, flipper.getDisplayedChild());
        answer(screen, "At home");
        // After the last answer, the reward set by the survey is reported through the listener
        // along with complete.
        assertTrue(events.containsAll(Arrays.asList("reward 50 coins", "complete")));

        // a survey that enforces demographics shows the screen all the same
        SurveyView.surveyReady = false;
        // Survey 103 enforces demographics, so its screen count includes that screen even though
        // age and gender are already stored.
        assertEquals(2, ((ViewFlipper) open(103).findViewById(R.id.vf)).getChildCount());
    }

    @Test
    public void rewardConfirmationStartsOrClosesTheSurvey() throws Exception {
        JaldevelActivity screen = open(102);
        // Without confirmationOnIncentiveSurveys set to false, a reward survey opens on a
        // confirmation screen with no flipper. option_one builds the questions, and only then is
        // displayed reported.
        assertNull(screen.findViewById(R.id.vf));
        assertEquals("Would you like to answer a short survey of 3 questions and earn 50 free coins ?",
                ((TextView) screen.findViewById(R.id.question_text)).getText().toString());
        screen.findViewById(R.id.option_one).performClick();
        assertNotNull(screen.findViewById(R.id.vf));
        assertTrue(events.contains("displayed"));

        SurveyView.surveyReady = false;
        events.clear();
        // Showing a survey adds it to ignore_survey_ids, so it is removed before each reopen so
        // that the same survey comes back.
        prefs.edit().remove("ignore_survey_ids").commit();
        JaldevelActivity declined = open(102);
        declined.findViewById(R.id.option_two).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(events.contains("displayed"));

        // Back on the confirmation screen closes it too
        SurveyView.surveyReady = false;
        prefs.edit().remove("ignore_survey_ids").commit();
        JaldevelActivity backed = open(102);
        backed.onBackPressed();
        TestSupport.waitFor(() -> events.contains("closed"));
        assertTrue(backed.isFinishing());
    }

    @Test
    public void crossButtonAndBackClose() throws Exception {
        JaldevelActivity screen = open(101);
        screen.findViewById(R.id.crossButton).performClick();
        TestSupport.waitFor(() -> events.contains("closed"));
        assertTrue(screen.isFinishing());
        assertEquals("", prefs.getString("pending_survey_string", "")); // nothing answered, nothing queued

        events.clear();
        SurveyView.surveyReady = false;
        // The record count taken before reopening limits the check below to uploads from this
        // close.
        int uploads = StubServer.records.size();
        JaldevelActivity back = open(103);
        answer(back, "A friend");
        back.onBackPressed();
        TestSupport.waitFor(() -> events.contains("closed"));
        assertTrue(back.isFinishing());
        // what the unfinished survey holds (its details, no answers yet) is queued and sent
        TestSupport.waitFor(() -> StubServer.records.subList(uploads, StubServer.records.size()).contains(
                "survey results: app app-1, gender NOT_SET, age NOT_SET, answers []"));
    }

    @Test
    public void everyThemeInBothOrientationsInTheSurveysLook() throws Exception {
        Typeface font = Typeface.create("serif", Typeface.ITALIC);
        Jaldevel.setFont(font);
        for (int rotation : new int[]{Surface.ROTATION_0, Surface.ROTATION_90}) {
            // The shadow display takes the rotation, so each round reopens survey 101, first in
            // portrait and then in landscape, with questions laid out vertically or horizontally.
            shadowOf(host.getWindowManager().getDefaultDisplay()).setRotation(rotation);
            prefs.edit().remove("ignore_survey_ids").commit();
            ViewFlipper flipper = open(101).findViewById(R.id.vf);
            // Option counts for each question of survey 101, in order. Questions 3 and 4, counted
            // from 0, also carry a question image, and image options need a downloaded drawable.
            int[] answers = {2, 3, 4, 2, 4, 2};
            for (int i = 0; i < answers.length; i++) {
                // Each question is shown and the looper idled before its views are checked.
                flipper.setDisplayedChild(i);
                TestSupport.idle();
                View question = flipper.getChildAt(i);
                assertEquals(rotation == Surface.ROTATION_0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, ((LinearLayout) question).getOrientation());
                assertSame(font, ((TextView) question.findViewById(R.id.question_text)).getTypeface());
                List<View> options = options(question, new ArrayList<>());
                assertEquals(answers[i], options.size());
                for (View option : options) {
                    if (option instanceof ImageView) {
                        assertNotNull(((ImageView) option).getDrawable());
                    } else {
                        TextView button = (TextView) option;
                        assertEquals(((String[]) option.getTag())[0], button.getText().toString());
                        // Text options take white text and the fixed button colour checked on the
                        // next line as their background.
                        assertEquals(Color.WHITE, button.getCurrentTextColor());
                        assertEquals(Color.parseColor("#FF1976D2"), ((ColorDrawable) button.getBackground()).getColor());
                    }
                }
                if (i == 3 || i == 4) {
                    assertNotNull(((ImageView) question.findViewById(R.id.question_image)).getDrawable());
                }
            }
        }
    }

    @Test
    public void testSurveyKeepsNoResults() throws Exception {
        jaldevel.setParam("testToken", "TEST-TOKEN");
        prefs.edit().putString("ignore_survey_ids", "101,102,103").commit();
        // With 101 to 103 ignored and a test token set, fetching with id 0 brings survey 104.
        JaldevelActivity screen = open(0);
        assertEquals("104", JaldevelActivity.surveyParams.get("surveyId"));
        answer(screen, "Yes");
        TestSupport.useNoServer(); // what is queued stays there
        // A known entry is queued before closing. An unchanged queue and a user_counter of 0 show
        // that the test survey neither added its results nor counted the user.
        prefs.edit().putString("pending_survey_string", "{\"surveyID\":\"101\"}").commit();
        screen.findViewById(R.id.f1).performClick();
        TestSupport.waitFor(() -> events.contains("closed"));
        assertEquals(0, prefs.getInt("user_counter", 0));
        assertEquals("{\"surveyID\":\"101\"}", prefs.getString("pending_survey_string", "")); // nothing added to it
    }
}
