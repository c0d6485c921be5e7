package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.TestServers;

/** J13: the box is found at the AP address, or the remote host is used. */
@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    // J13
    @Test
    public void findsTheBoxAtTheApAddress() {
        MainScreen.start();

        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
        // The expected URL is the server's base URL with a trailing slash added.
        assertEquals(TestServers.server().baseUrl() + "/", HostManager.getInstance().getBaseUrl());
    }

    @Test
    public void withNoBoxTheRemoteHostServesAndTheTimerProbesAgain() {
        MainScreen.start(server -> server.setBoxStatus(null)); // the guide comes from the remote host

        assertFalse(HostManager.getInstance().isLocalMode());
        TestServers.server().setBoxStatus("UP");
        // Moves the main looper's clock on by a minute so the timer's queued probe can run and see
        // the box as up.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
    }
}
