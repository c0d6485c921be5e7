/*
 * Checks that the history list shows an entry posted to the test server under the current account.
 * The test logs in through the server's login endpoint with the device guid and posts one history
 * record with a userId:accessToken authorization. It then opens the history row, waits for the
 * title, switches to the movie category and plays the entry. The post helper writes a JSON body
 * and returns the reply text, and it serves both calls.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackController;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    // J35: the history list shows the account's history from the server, by type; a click plays it.
    @Test
    public void listsServerHistoryByTypeAndPlays() throws IOException {
        Activity main = MineScreens.openMine();
        // This user id forms the first half of the authorization value sent with the history post.
        String userId = AccountManager.getInstance().account.getUserId();
        // Another phone of the account logs in and posts the programme it played.
        JsonObject login = new JsonParser().parse(post("v1/users/login", null,
                "{\"guid\":\"" + AccountManager.getInstance().guid + "\"}")).getAsJsonObject().getAsJsonObject("data");
        // Authorization is the user id, a colon and the token from the login reply's data object;
        // the body is a JSON array holding one record of content type 1004.
        post("v1/play/history", userId + ":" + login.get("accessToken").getAsString(),
                "[{\"uri\":\"item-movie-1\",\"id_ref\":\"c-movie-1\",\"title\":\"守塔人\",\"content_type\":1004,\"spt_content_type\":2}]");

        View list = MineScreens.openRow(main, R.id.ll_history);
        // This wait is not asserted; the contains check below fails if the entry never arrived.
        AppDriver.waitFor(() -> MineScreens.find(list, "守塔人") != null, 3000);
        MineScreens.click(list, main.getString(R.string.title_category_movie));
        assertTrue(MineScreens.texts(list).contains("守塔人"));

        MineScreens.clickRow(list, "守塔人");
        MineScreens.clickDialogIfShown(main, R.id.btn_dialog_confirm);
        assertEquals("c-movie-1", PlaybackController.getInstance().getPlayingEntity().getIdRef());
    }

    /** POSTs JSON to the stand-in account server; returns the reply. */
    private static String post(String path, String authorization, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServers.server().baseUrl() + "/" + path).openConnection();
        // Turning output on makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        // The body is written and the stream closed before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // On an error status getInputStream throws IOException, which propagates out of the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
