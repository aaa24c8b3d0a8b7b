/*
 * Test helpers that decide where the JVM's HTTP and HTTPS traffic goes and that drive
 * Robolectric's paused main looper, on which the SDK stubs post their callbacks. The stub server
 * is started only on first use, and every call re-points the proxy properties, so tests can switch
 * between the stub server and a dead port in any order. Listener events come back as plain strings
 * in a caller-owned list, and waitFor keeps idling the looper so that work finished on other
 * threads can deliver its results.
 */
package com.jaldevel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Points the JVM's HTTP and HTTPS proxies at the stub server, or at a closed port, and waits on the main looper. */
public final class TestSupport {

    /**
     * Stays 0 until the first useStubServer call, so the server and the trust-store properties are
     * set up once per JVM and later calls only re-point the proxies.
     */
    private static int stubPort;

    public static void useStubServer() throws Exception {
        if (stubPort == 0) {
            // Port 0 leaves the choice of port to StubServer, and the port it returns is the one
            // the proxies use.
            stubPort = StubServer.start(0);
            // The JSSE default SSL context reads these properties when it is first built, so they
            // must be set before any HTTPS request in the JVM.
            System.setProperty("javax.net.ssl.trustStore", "stubs/data/stub-tls.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        }
        // Re-pointing on every call undoes an earlier useNoServer, whose properties would
        // otherwise outlive that test.
        proxy(stubPort);
    }

    public static void useNoServer() throws IOException {
        // Binding port 0 takes a free port, and try-with-resources closes it before the proxies
        // point there, so requests through the proxy find nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            proxy(socket.getLocalPort());
        }
    }

    /**
     * System properties are JVM-wide, so every later connection in the run uses this proxy, not
     * only those of the calling test.
     */
    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** A Jaldevel for the host whose listener notes each call in events. */
    public static Jaldevel jaldevel(Activity host, List<String> events) {
        return new Jaldevel(host, "pub-key", "app-1", new JaldevelListener() {
            public void jaldevelSurveyFetchStarted() { events.add("started"); }
            public void jaldevelSurveyFetchSuccess() { events.add("success"); }
            public void jaldevelSurveyFetchFailed(String reason) { events.add("failed " + reason); }
            public void jaldevelSurveyDisplayed() { events.add("displayed"); }
            public void jaldevelSurveyComplete() { events.add("complete"); }
            public void jaldevelSurveyClosed() { events.add("closed"); }
            // The token is dropped, so assertions can only see value and currency.
            public void jaldevelGiveReward(int value, String currency, String token) { events.add("reward " + value + " " + currency); }
        });
    }

    /**
     * Runs the tasks already posted to the main looper, such as the callbacks the SDK stubs post
     * from their load and cache calls.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms and idles the looper between checks, so callbacks posted from
        // background threads get run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // A final check after the loop, so a condition that became true on the last pass still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private TestSupport() {
    }
}
