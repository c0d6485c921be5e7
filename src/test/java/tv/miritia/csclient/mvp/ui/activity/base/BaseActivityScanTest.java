/*
 * Robolectric test that starts the main screen, fetches a session id from the test server's web
 * endpoint, feeds PlayDriver a scan string carrying an item id and that session, then checks the
 * playback controller, the activity started next and the server's session state. The webSession
 * helper does a GET on the server's /v1/web/ path and parses the reply as a JSON object; the test
 * uses it both to fetch the session and to poll its deletion.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityScanTest {

    // J32: a scanned item code plays its item and closes the session of the web page that showed
    // the code.
    @Test
    public void scannedCodePlaysItsItem() {
        Activity main = MainScreen.start();
        String session = webSession("share/session").get("sessionId").getAsString();
        // The scanned text is a query string of item id, spt content type 3 and the session
        // fetched just above.
        PlayDriver.scan(main, "itemIdRef=c-concert&sptContentType=3&session=" + session);

        assertEquals("c-concert", PlaybackController.getInstance().getPlayingEntity().getIdRef());
        assertTrue(PlaybackController.getInstance().isPlaying());
        // getNextStartedActivity takes the next intent off the shadow's queue of started
        // activities, so it must follow the scan that launched the player.
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Polls the session/delete endpoint for up to 5000 ms until its reply has status 1.
        assertTrue(AppDriver.waitFor(() -> webSession("session/delete?sessionId=" + session).get("status").getAsInt() == 1, 5000));
    }

    /** A call of the web page (the stand-in server's web session endpoints). */
    private static JsonObject webSession(String path) {
        try {
            // No output is requested on this connection, so HttpURLConnection sends a GET.
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.server().baseUrl() + "/v1/web/" + path).openConnection();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so the test fails with the
            // cause attached and no checked exception escapes.
            throw new AssertionError(e);
        }
    }
}
