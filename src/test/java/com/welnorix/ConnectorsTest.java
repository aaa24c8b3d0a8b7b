/*
 * Robolectric tests for the ad-network connectors, each run against the SDK stubs, which answer
 * loads and configure calls by posting to the main looper, so a test must idle the looper before
 * it expects an ad to be ready. Rewards reach the shared IP_master below, which records each one
 * as type and amount. The static counter strings of IP_adMaster are checked in their third field,
 * the clicks field as IP_adMasterTest's counter test shows. setUp resets IP_adMaster's static
 * state first, because it and the connectors' static fields carry over from one test to the next.
 */
package com.welnorix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jaldevel.sdk.JaldevelActivity;
import com.jaldevel.sdk.SurveyView;
import com.jaldevel.sdk.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectorsTest {

    /**
     * Each reward as "type amount", in the order they arrive.
     */
    final List<String> rewards = new ArrayList<>();
    final IP_master master = new IP_master() {
        public void onRewardedVideoCompletion(String rewardType, int rewardAmount) {
            rewards.add(rewardType + " " + rewardAmount);
        }
    };
    Activity host;

    @Before
    public void setUp() throws Exception {
        // Static counters and flags from an earlier test would otherwise change the counts
        // asserted here.
        IP_adMasterTest.resetPanel();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adColonyShowsEachAvailableZoneOnceAndRewards() {
        IP_connector_adcolony adcolony = new IP_connector_adcolony();
        adcolony.init(host, master);
        // The posted configure callback has not run yet, so no zone has an ad; a false result
        // makes the connector configure again, as the comment further down notes.
        assertFalse(adcolony.checkZonesAndShowAdIfAvailable(host, false));
        TestSupport.idle();
        // Calls the static listener directly, as the SDK would when zone 1's ad goes away.
        IP_connector_adcolony.adAvailListener.onAdColonyAdAvailabilityChange(false, IP_adUnitIDs.ADCOLONY_V4C_ZONE_ID_1);
        assertFalse(IP_connector_adcolony.zone_id_v4c_1_has_ad); // its ad went away
        // Only this call passes true, and only it adds a reward: the stub's V4VC show pays
        // AdColony.rewardAmount, 10, recorded under the AdColony rewarded-video type.
        assertTrue(adcolony.checkZonesAndShowAdIfAvailable(host, true));
        assertEquals(Arrays.asList(IP_adUnitIDs.TYPE_ADCOLONY_REWARDED_VIDEO + " 10"), rewards);
        assertFalse(IP_connector_adcolony.zone_id_v4c_1_has_ad);
        // The three ads still available are each shown once and then used up; these calls pass
        // false and add no reward, which the size check at the end confirms.
        for (int zone = 1; zone <= 3; zone++) {
            assertTrue(adcolony.checkZonesAndShowAdIfAvailable(host, false));
        }
        assertFalse(adcolony.checkZonesAndShowAdIfAvailable(host, false)); // none left: configures again
        // Runs the configure call just posted, which makes the zones available again.
        TestSupport.idle();
        assertTrue(adcolony.checkZonesAndShowAdIfAvailable(host, false));
        assertEquals(1, rewards.size());
    }

    @Test
    public void chartboostReadyFlagsAndRewardedVideo() {
        IP_connector_chartboost chartboost = new IP_connector_chartboost();
        chartboost.init(host, master);
        chartboost.cacheInterstitial();
        chartboost.cacheRewardedVideo();
        // The cache calls only post their work, so nothing is cached until the looper idles.
        assertFalse(chartboost.isRewardedVideoReady());
        TestSupport.idle();
        assertTrue(chartboost.isInterstitialReady());
        assertTrue(chartboost.isRewardedVideoReady());

        chartboost.showInterstitial();
        chartboost.showRewardedVideo();
        // The stub removes an ad from its cache once shown, so both flags drop back to false.
        assertFalse(chartboost.isInterstitialReady());
        assertFalse(chartboost.isRewardedVideoReady());
        assertEquals(Arrays.asList(IP_adUnitIDs.TYPE_CHARTBOOST_REWARDED_VIDEO_AD + " 10"), rewards);
        // The clicks field reaches 1 for both the Chartboost video counter and cnt_welnorix,
        // though the stub's show calls display, complete and close callbacks and no click
        // callback.
        assertTrue(IP_adMaster.cnt_chartboost_video.startsWith("0,0,1,"));
        assertTrue(IP_adMaster.cnt_welnorix.startsWith("0,0,1,"));
    }

    @Test
    public void revmobLoadsShowsAndCountsClicks() {
        IP_connector_revmob revmob = new IP_connector_revmob();
        revmob.init(host);
        TestSupport.idle();
        // The flag is set only by the load callback that the idle above runs.
        assertTrue(IP_adMaster.revmob_loaded);
        Object shown = IP_connector_revmob.fullscreen;
        revmob.showInterstitial();
        assertNotSame(shown, IP_connector_revmob.fullscreen); // a new one is made after each display
        // Calls the static listener directly to simulate a click on the shown ad.
        IP_connector_revmob.revmobListener.onRevMobAdClicked();
        assertTrue(IP_adMaster.cnt_revmob.startsWith("0,0,1,"));
    }

    @Test
    public void surveyConnectorFetchesShowsCountsAndRewards() throws Exception {
        // The survey fetch goes out over HTTP through the stub server.
        TestSupport.useStubServer();
        // Static flag: an earlier test may have left it true, which would make the first
        // showSurvey succeed.
        SurveyView.surveyReady = false;
        IP_connector_jaldevel jaldevel = new IP_connector_jaldevel();
        jaldevel.init(host, master);
        assertFalse(IP_connector_jaldevel.showSurvey(host)); // not fetched yet
        // The fetch completes off the main thread, so the test polls for it instead of a single
        // idle.
        TestSupport.waitFor(() -> IP_connector_jaldevel.survey.isSurveyReady());
        assertTrue(IP_connector_jaldevel.showSurvey(host));
        TestSupport.idle();
        // Robolectric records the started intent instead of launching it, so its component shows
        // which screen showSurvey opened.
        assertEquals(JaldevelActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the survey screen tells the connector's listener
        JaldevelActivity.listener.jaldevelSurveyComplete();
        // A reward of 50 coins reaches the master as 50 under the AdColony rewarded-video type,
        // the type the connector passes on.
        JaldevelActivity.listener.jaldevelGiveReward(50, "coins", "token");
        assertTrue(IP_adMaster.cnt_jaldevel.startsWith("0,0,1,"));
        assertEquals(Arrays.asList(IP_adUnitIDs.TYPE_ADCOLONY_REWARDED_VIDEO + " 50"), rewards);
    }
}
