/*
 * Lays down a log file as an earlier run would leave it, turns Wi-Fi on and starts the app. The
 * test then waits for the test server to receive that log gzipped, under a key of abc123, a slash
 * and the file name with .gz added. The received bytes are unzipped and must hold the earlier
 * text, and no .gz copy may remain beside the file. The current run's log must also carry the
 * native logger's prefix.
 */
package tv.miritia.csclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.TestServers;

@RunWith(RobolectricTestRunner.class)
public class LogNativeTest {

    // J56: a start on Wi-Fi writes its log through the native logger and uploads, gzipped, the log
    // an earlier run left (one process a test class: the earlier run's file is laid down here).
    @Test
    public void earlierRunsLogIsUploadedOnWifi() throws Exception {
        File earlier = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                LogNative.LOG_PATH_NAME + "/swandroid.log.abc123.20260101080000.000");
        // Creates the log directory, since the app has not started yet to make it.
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "earlier run\n".getBytes(StandardCharsets.UTF_8));
        MiscDriver.setWifi(RuntimeEnvironment.getApplication(), true);
        AppDriver.startApp();

        String key = "abc123/" + earlier.getName() + ".gz";
        assertTrue(AppDriver.waitFor(() -> TestServers.server().receivedLogs().containsKey(key), 10000));
        byte[] gz = TestServers.server().receivedLogs().get(key);
        // The \A delimiter makes Scanner return the whole unzipped stream as one token.
        String text = new Scanner(new GZIPInputStream(new ByteArrayInputStream(gz)), "UTF-8").useDelimiter("\\A").next();
        assertTrue(text, text.contains("earlier run"));
        // The gzip copy made for upload must not be left next to the source file.
        assertFalse(new File(earlier.getPath() + ".gz").exists());
        // The current run's log is read from LogNative.logPath, under the file name LogUtils
        // gives.
        String log = new String(Files.readAllBytes(new File(LogNative.logPath, LogUtils.getLogFileName()).toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("swandroid: "));
    }
}
