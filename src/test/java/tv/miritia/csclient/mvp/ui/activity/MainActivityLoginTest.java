/*
 * Covers the main screen's start-up login against the test server. It tries a saved number with
 * its AES-encrypted password, a fresh install that registers by guid, and the retries 5 s after a
 * failure. AccountDriver.start takes a setup step that runs before the screen starts. The retry
 * tests use it to stop the server or to seed preferences, then advance the main looper by 5 s to
 * fire the delayed retry.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.stubserver.StubServer;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginTest {

    // J3: with a saved number the main screen logs in with the AES-saved password.
    @Test
    public void savedNumberLogsInSilently() {
        AccountDriver.startLoggedIn("13800138001", "secret123");

        Account account = AccountManager.getInstance().account;
        assertEquals("13800138001", account.getMobile().getMobileNumber());
        assertEquals(AccountDriver.serverUser("13800138001").userId, account.getUserId());
        assertNotNull(account.getAccessToken());
    }

    // J3: without one the device registers anonymously by its guid, then logs in.
    @Test
    public void freshInstallRegistersDeviceThenLogsIn() {
        AccountDriver.startFresh();

        Account account = AccountManager.getInstance().account;
        // One user on the server, with the device guid, shows that the anonymous registration made
        // exactly one account.
        assertEquals(1, TestServers.server().users().size());
        assertEquals(AccountManager.getInstance().guid, TestServers.server().users().get(0).guid);
        assertEquals(TestServers.server().users().get(0).userId, account.getUserId());
        assertFalse(AccountManager.getInstance().isMobileBound());
    }

    // J3: when the server cannot be reached, the main screen tries again 5 s later.
    @Test
    public void retriesFiveSecondsAfterFailure() {
        // The server is stopped before the screen starts, so the first attempt fails and a retry
        // gets scheduled.
        AccountDriver.start(() -> TestServers.server().stop());
        // A condition that is never true turns the wait into a plain 500 ms pause, giving the
        // failed attempt time to finish.
        AppDriver.waitFor(() -> false, 500);
        // A new server on the same port takes the stopped one's place, so the retry reaches the
        // same address. It is stopped in finally so the port is freed even when an assertion
        // fails.
        StubServer server = StubServer.start(TestServers.server().port());
        try {
            // Advancing the looper by 5 s fires the delayed retry.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertTrue(AppDriver.waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null, 5000));
            assertEquals(AccountManager.getInstance().guid, server.users().get(0).guid);
        } finally {
            server.stop();
        }
    }

    // J3: with a saved number too, a login the server refused is tried again 5 s later.
    @Test
    public void savedNumberRetriesLoginAfterFailure() {
        MainActivity main = (MainActivity) AccountDriver.start(() -> {
            // The number and encrypted password are saved, but the user is only registered on the
            // server later, so the first login is refused.
            PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", "13800138002");
            PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "USER_PASSWORD", new AesEncryptor().encrypt("secret123"));
        });
        // Message 101 on loginRetryHandler is the pending retry; waiting for it shows that the
        // refusal was handled before the user exists.
        assertTrue(AppDriver.waitFor(() -> main.loginRetryHandler.hasMessages(101), 5000));
        AccountDriver.registerOnServer("13800138002", "secret123");

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(AppDriver.waitFor(() -> AccountManager.getInstance().isMobileBound(), 5000));
    }
}
