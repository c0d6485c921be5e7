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

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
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
        MineScreens.playFavourite(main, "item-movie-1", 1004, 2);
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
        MineScreens.playFavourite(main, "svc-live", 1002, 3);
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
