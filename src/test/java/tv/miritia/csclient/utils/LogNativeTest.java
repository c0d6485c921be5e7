package tv.miritia.csclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class LogNativeTest {

    // J56: the log a run writes through the native logger is uploaded, gzipped, to the log server
    // at the next start on Wi-Fi.
    @Test
    public void previousRunsLogIsUploadedOnWifi() throws Exception {
        BaseActivity.accountManager = null;
        AppDriver.startApp();
        String previousLog = LogUtils.getLogFileName();
        String traceId = AccountManager.getInstance().guid.replace("-", "").toLowerCase();
        assertTrue(new File(LogNative.logPath, previousLog).length() > 0);

        MiscDriver.setWifi(RuntimeEnvironment.getApplication(), true);
        // The next start of the process.
        BaseActivity.accountManager = null;
        AppDriver.startApp();
        String key = traceId + "/" + previousLog + ".gz";
        assertTrue(AppDriver.waitFor(() -> TestServers.server().receivedLogs().containsKey(key), 10000));
        byte[] gz = TestServers.server().receivedLogs().get(key);
        String text = new Scanner(new GZIPInputStream(new ByteArrayInputStream(gz)), "UTF-8").useDelimiter("\\A").next();
        assertTrue(text, text.contains("swandroid"));
        assertFalse(new File(LogNative.logPath, previousLog + ".gz").exists());
    }
}
