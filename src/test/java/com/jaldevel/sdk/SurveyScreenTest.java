package com.jaldevel.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyScreenTest {

    final List<String> events = new ArrayList<>();
    Activity host;
    Jaldevel jaldevel;

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        SurveyView.surveyReady = false;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        jaldevel = new Jaldevel(host, "pub-key", "app-1", new JaldevelListener() {
            public void jaldevelSurveyFetchStarted() { events.add("started"); }
            public void jaldevelSurveyFetchSuccess() { events.add("success"); }
            public void jaldevelSurveyFetchFailed(String reason) { events.add("failed " + reason); }
            public void jaldevelSurveyDisplayed() { events.add("displayed"); }
            public void jaldevelSurveyComplete() { events.add("complete"); }
            public void jaldevelSurveyClosed() { events.add("closed"); }
            public void jaldevelGiveReward(int value, String currency, String token) { events.add("reward " + value + " " + currency); }
        });
    }

    JaldevelActivity fetchAndShow() throws Exception {
        jaldevel.fetchSurvey();
        TestSupport.waitFor(() -> jaldevel.isSurveyReady());
        jaldevel.showSurvey();
        TestSupport.waitFor(() -> true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        JaldevelActivity screen = Robolectric.buildActivity(JaldevelActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        return screen;
    }

    static List<CustomButton> buttons(View view, List<CustomButton> found) {
        if (view instanceof CustomButton) {
            found.add((CustomButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void wholeSurvey() throws Exception {
        JaldevelActivity screen = fetchAndShow();
        ViewFlipper flipper = screen.findViewById(R.id.vf);
        System.out.println("children " + flipper.getChildCount() + " events " + events);
        List<CustomButton> first = buttons(flipper.getCurrentView(), new ArrayList<>());
        System.out.println("first " + first.get(0).getText() + " " + first.size() + " w " + first.get(0).getWidth());
        first.get(1).performClick();
        System.out.println("displayed " + flipper.getDisplayedChild());
        buttons(flipper.getCurrentView(), new ArrayList<>()).get(3).performClick();
        System.out.println("displayed " + flipper.getDisplayedChild());
        screen.findViewById(R.id.m2).performClick();
        TestSupport.waitFor(() -> events.contains("closed"));
        System.out.println(events);
        SharedPreferences prefs = host.getSharedPreferences("com.survey.one.library.shared.preference", 0);
        TestSupport.waitFor(() -> prefs.getString("pending_survey_string", "x").isEmpty());
    }
}
