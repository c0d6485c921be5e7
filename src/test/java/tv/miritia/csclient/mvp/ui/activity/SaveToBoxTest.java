package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;

/** The players' save button with a box token (VideoPlayerActivity, PlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class SaveToBoxTest {

    private Activity main;

    @Before
    public void openMineWithBoxToken() {
        main = MineScreens.openMine();
        MineScreens.giveBoxToken(main);
    }

    // J40: the video player saves the box file it plays to the box, with its tag, and unsaves it.
    @Test
    public void videoPlayerSavesAndUnsavesPlayingFile() {
        // Another phone has had the box download the film; the home list plays the box's copy.
        MineScreens.boxCall("v1/managerBfp/download?globalFileId=1001");
        assertTrue(AppDriver.waitFor(() -> (int) TestServers.server().downloads().get(1001L).get("percentage") == 100, 12000));
        main.findViewById(R.id.fl_main).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        PlayDriver.tapRow(main, "守塔人");
        Activity player = MineScreens.startNextOfApp(main);
        ImageView icon = player.findViewById(R.id.iv_media_controller_save);

        player.findViewById(R.id.fl_media_controller_save).performClick();
        assertTrue(AppDriver.waitFor(() -> iconOf(icon) == R.drawable.icon_video_save_selected, 3000));
        assertEquals(true, TestServers.server().downloads().get(1001L).get("saved"));
        assertEquals("{\"itemId\":\"item-movie-1\",\"contentType\":2}", TestServers.server().downloads().get(1001L).get("tag"));

        player.findViewById(R.id.fl_media_controller_save).performClick();
        assertTrue(AppDriver.waitFor(() -> iconOf(icon) == R.drawable.icon_video_save, 3000));
        assertEquals(false, TestServers.server().downloads().get(1001L).get("saved"));
    }

    // J40: on a live channel the audio player's save button has the box record the programme on air.
    @Test
    public void playerRecordsProgrammeOnAirOfLiveChannel() {
        // No guide list shows the live channel; a scanned code of it plays it.
        PlayDriver.scan(main, "itemIdRef=svc-live&sptContentType=3");
        Activity player = AppDriver.startNext(main);
        assertTrue(player instanceof PlayerActivity);

        player.findViewById(R.id.iv_expand_save).performClick();
        assertTrue(AppDriver.waitFor(() -> TestServers.server().livePrograms().size() == 1, 3000));
        assertEquals("c-live-match", ((JsonObject) TestServers.server().livePrograms().get(0).get("content")).get("id").getAsString());
    }

    private static int iconOf(ImageView icon) {
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
