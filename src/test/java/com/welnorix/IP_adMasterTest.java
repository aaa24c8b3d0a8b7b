/*
 * Robolectric tests for IP_adMaster, which walks a "+"-separated network list to choose the ad to
 * show, tries overrider networks before the list, keeps a counter string per network and uploads
 * the counters to the stats server, whose reply can bring a new list and overriders. Its state is
 * static, so resetPanel puts it back by hand before each test, reaching private loaded flags
 * through reflection. setUp routes HTTP through the stub server, gives the device an ANDROID_ID
 * and starts the loads, whose stub callbacks land only when the main looper idles. awaitRequests
 * waits for queued stats work, and the tests match the lines StubServer.records keeps for the
 * requests it handled.
 */
package com.welnorix;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;

import com.jaldevel.sdk.TestSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IP_adMasterTest {

    Activity host;
    IP_adMaster panel;

    /** Puts the panel's static state back as a new app starts it. */
    static void resetPanel() throws Exception {
        // These three flags are private, so reflection is the only way to clear them; the other
        // fields are assigned directly.
        for (String flag : new String[]{"ad_mob_banner_loaded", "inmobi_banner_loaded", "revmob_loaded"}) {
            Field field = IP_adMaster.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        IP_adMaster.network_list = IP_adUnitIDs.DEFAULT_NETWORK_LIST;
        IP_adMaster.counter_of_network_list = 0;
        IP_adMaster.master_counter = 0;
        // "DEFAULT" in an overrider slot means that slot is skipped and the network list decides.
        IP_adMaster.overrider_network_pri_1 = IP_adMaster.overrider_network_pri_2 = IP_adMaster.overrider_network_pri_3 = "DEFAULT";
        IP_adMaster.resetAllCounters();
    }

    @Before
    public void setUp() throws Exception {
        resetPanel();
        TestSupport.useStubServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The registration and in-app records expect "device device-1", taken from this
        // ANDROID_ID.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        panel = new IP_adMaster(host);
        // The loads only post their callbacks, so no network counts as loaded until a test idles
        // the looper.
        IP_adMaster.loadAds();
    }

    /** Waits until the stats requests made so far have been answered and handled. */
    static void awaitRequests() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so the flag is set only
        // after every task queued before it has finished; the idle then runs their main-thread
        // follow-ups.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestSupport.waitFor(done::get);
        TestSupport.idle();
    }

    @Test
    public void showAdsFailsUntilTheNetworksLoadThenShowsTheBanner() throws Exception {
        // Nothing has loaded yet, so every network in the list fails.
        assertEquals("FAILED_ALL_AD_NETWORKS", panel.showAds());
        TestSupport.idle();
        assertEquals(IP_adUnitIDs.TYPE_ADMOB_BANNER, panel.showAds());
        assertSame(IP_adMaster.ADMOB_BANNER_300X250_ADVIEW, IP_adMaster.allAdViewsContainerView.getChildAt(0));
        assertTrue(IP_adMaster.cnt_admob_banner.startsWith("3,1,0,")); // it is twice in the list
        // Two showAds calls count two requests for the panel, one of which showed an ad.
        assertTrue(IP_adMaster.cnt_welnorix.startsWith("2,1,0,"));
    }

    @Test
    public void theOtherNetworksShowWithTheBannerTurnedOff() throws Exception {
        TestSupport.idle();
        resetPanel();
        // The banner is off only while loadAds runs, so with its view cleared it is not loaded
        // again; turning it back on leaves showAds to find no banner and move on to the
        // interstitial.
        IP_adMaster.admob_banner_enabled = 0;
        IP_adMaster.ADMOB_BANNER_300X250_ADVIEW = null;
        IP_adMaster.loadAds();
        IP_adMaster.admob_banner_enabled = 1;
        TestSupport.idle();
        assertEquals(IP_adUnitIDs.TYPE_ADMOB_INTERSTITIAL, panel.showAds());
    }

    @Test
    public void aShorterNetworkListStartsAgainFromItsTop() {
        TestSupport.idle();
        // Five shows move counter_of_network_list past the end of the two-entry list set next, so
        // showAds must start again at index 0 rather than index past the end.
        for (int shown = 0; shown < 5; shown++) {
            panel.showAds();
        }
        panel.updateNetworkList(IP_adUnitIDs.TYPE_ADMOB_BANNER + "+" + IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL);
        assertEquals(IP_adUnitIDs.TYPE_ADMOB_BANNER, panel.showAds());
    }

    @Test
    public void overridersComeBeforeTheNetworkList() throws Exception {
        TestSupport.idle();
        IP_adMaster.overrider_network_pri_1 = IP_adUnitIDs.TYPE_MOPUB_BANNER; // never shows
        IP_adMaster.overrider_network_pri_2 = IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL;
        // The first overrider fails, so the second is tried before the network list.
        assertEquals(IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL, panel.showAds());
        // One request and one shown ad for revmob.
        assertTrue(IP_adMaster.cnt_revmob.startsWith("1,1,0,"));
        // the overriders all fail: the list takes over where it stands, each attempt having moved it on
        IP_adMaster.overrider_network_pri_2 = "DEFAULT";
        assertEquals(IP_adUnitIDs.TYPE_INMOBI_INTERSTITIAL, panel.showAds());
    }

    @Test
    public void countersCountEachFieldAndStartAgain() {
        // setValueOfCounter returns a new string, which must be assigned back; two CLICKS take
        // "0,0,0,..." to "0,0,2,...".
        IP_adMaster.cnt_jaldevel = IP_adMaster.setValueOfCounter("cnt_jaldevel", IP_adMaster.cnt_jaldevel, IP_adMaster.CLICKS);
        IP_adMaster.cnt_jaldevel = IP_adMaster.setValueOfCounter("cnt_jaldevel", IP_adMaster.cnt_jaldevel, IP_adMaster.CLICKS);
        IP_adMaster.cnt_revmob = IP_adMaster.setValueOfCounter("cnt_revmob", IP_adMaster.cnt_revmob, IP_adMaster.REQUESTS);
        assertEquals("0,0,2," + IP_adUnitIDs.TYPE_JALDEVEL + "," + IP_adUnitIDs.JALDEVEL_APP_ID, IP_adMaster.cnt_jaldevel);
        assertEquals("1,0,0," + IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL + "," + IP_adUnitIDs.REVMOB_INTERSTITIAL_ID, IP_adMaster.cnt_revmob);
        // Zeros the three counts of each counter string.
        IP_adMaster.resetAllCounters();
        assertTrue(IP_adMaster.cnt_jaldevel.startsWith("0,0,0,"));
        assertTrue(IP_adMaster.cnt_revmob.startsWith("0,0,0,"));
    }

    @Test
    public void registrationHeartbeatAndInAppAlertReachTheStatsServer() throws Exception {
        // records is shared by every test in the run, so only lines added after this point are
        // checked.
        int before = StubServer.records.size();
        IP_adMaster.getRegistered();
        IP_adMaster.sendHeartBeat();
        IP_adMaster.inappAlert("coins_100");
        awaitRequests();
        // containsAll checks only that each line is there, not their order or how often.
        assertTrue(StubServer.records.subList(before, StubServer.records.size()).containsAll(Arrays.asList(
                "registration: app YOUR_APP_ID 1.0 (com.jaldevel.sdk), device device-1, email ",
                "heartbeat: app YOUR_APP_ID 1.0",
                "in-app purchase: app YOUR_APP_ID 1.0, device device-1, item coins_100, email ")));
    }

    @Test
    public void uploadedCountersBringANewListAndTheOverriders() throws Exception {
        TestSupport.idle();
        // The list changes only once an upload's reply is handled, so each show is followed by a
        // wait for the stats requests.
        for (int shown = 0; IP_adMaster.network_list.equals(IP_adUnitIDs.DEFAULT_NETWORK_LIST); shown++) {
            // Caps the loop at 50 shows, so an upload that never happens fails the test instead of
            // hanging it.
            assertTrue(shown < 50);
            panel.showAds();
            awaitRequests();
        }
        awaitRequests();
        // The stub server's reply brings a list of ten networks.
        assertEquals(10, IP_adMaster.network_list.split("\\+").length);
        assertTrue(StubServer.records.contains("counters uploaded: app YOUR_APP_ID, new network list " + IP_adMaster.network_list));
        // A successful upload zeros the counts it sent.
        assertTrue(IP_adMaster.cnt_welnorix.startsWith("0,0,0,"));
        assertEquals(IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL, IP_adMaster.overrider_network_pri_1); // stubs/data/overriders.properties
        // With revmob as first overrider, showAds picks it ahead of the new list.
        TestSupport.idle();
        assertEquals(IP_adUnitIDs.TYPE_REVMOB_INTERSTITIAL, panel.showAds());
    }

    @Test
    public void aFailedUploadLeavesTheListAndCounters() throws Exception {
        TestSupport.idle();
        // The upload now fails, since nothing listens on the proxy port.
        TestSupport.useNoServer();
        // master_counter starts at 0, hence the shown == 0 guard; it is back at 0 once the show
        // that triggers an upload has run.
        for (int shown = 0; shown == 0 || IP_adMaster.master_counter != 0; shown++) { // until it uploads
            assertTrue(shown < 50);
            panel.showAds();
        }
        // Taken after the upload was sent but before its failure is handled, so it shows whether
        // the failure touched the counters.
        String counters = IP_adMaster.cnt_welnorix;
        awaitRequests();
        assertEquals(IP_adUnitIDs.DEFAULT_NETWORK_LIST, IP_adMaster.network_list);
        assertEquals(counters, IP_adMaster.cnt_welnorix);
        // A failed upload changes neither the list, the counters nor the overriders.
        assertEquals("DEFAULT", IP_adMaster.overrider_network_pri_1);
    }
}
