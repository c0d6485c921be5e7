package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Map;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.widget.media.VideoPlayView;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    // J21: the dispatcher hands each kind of guide row to its player: an on-demand item to the
    // list player, a channel with a schedule (1002) to the live channel player, a play list
    // (1003) to the play list player, which plays its items in turn.
    @Test
    public void dispatchesByContentType() {
        Activity main = MainScreen.start();
        PlaybackController pc = PlaybackController.getInstance();
        VideoPlayView view = BaseActivity.currentActivity.videoPlayView;

        PlayDriver.tapRow(main, "海港音乐会");
        assertSame(BaseActivity.playlistPlayer.getPlayList(), pc.getModulePlayList());
        assertEquals(20000, view.getDuration());

        PlayDriver.tapRow(main, "新闻广播");
        assertEquals(1002, pc.getPlayingEntity().getContentType());
        assertSame(BaseActivity.liveChannelPlayer.getPlayList(), pc.getModulePlayList());
        assertTrue(pc.getCurrentInfo().getPlayUrl().contains("news-radio"));

        PlayDriver.tapRow(main, "晚间精选");
        assertSame(BaseActivity.playListPlayer.getPlayList(), pc.getModulePlayList());
        assertEquals("c-concert", pc.getCurrentInfo().getIdRef());
        PlayDriver.play(1000);
        assertEquals(20000, view.getDuration());
        PlayDriver.play(20000);
        assertEquals("c-news-today", pc.getCurrentInfo().getIdRef());
        assertTrue(pc.isPlaying());
    }

    // J28: the position is stored every 5 s and an item played again resumes there.
    @Test
    public void replayResumesAtTheStoredPosition() {
        Activity main = MainScreen.start();
        VideoPlayView view = BaseActivity.currentActivity.videoPlayView;
        PlayDriver.tapRow(main, "音乐广播");
        // The history's first upload and the server's answer come first.
        assertTrue(AppDriver.waitFor(() -> history("item-ch-music") != null && history("item-ch-music").getIsUpdated(), 5000));
        PlayDriver.play(12000);
        PlayHistory row = history("item-ch-music");
        assertEquals(10000, row.getPlayDuration(), 200);

        PlayDriver.tapRow(main, "新闻广播");
        PlayDriver.tapRow(main, "音乐广播");
        PlayDriver.play(100);
        assertEquals(row.getPlayDuration(), view.getCurrentPosition(), 200);
    }

    // J29: played items are uploaded to the server and the server's list is merged back.
    @Test
    public void historyIsSyncedWithTheServer() {
        Activity main = MainScreen.start();
        PlayDriver.tapRow(main, "新闻广播");
        String userId = AccountManager.getInstance().account.getUserId();
        // The upload runs at the start; the server's reply list is then stored as synced.
        assertTrue(AppDriver.waitFor(() -> serverEntry(userId, "item-ch-news") != null
                && history("item-ch-news").getIsUpdated(), 5000));
        assertEquals("新闻广播", serverEntry(userId, "item-ch-news").get("title"));
    }

    // J30: in cast mode the box plays what the user picks, and pausing stops it there.
    @Test
    public void castModeSendsPlaybackToTheBox() {
        Activity main = MainScreen.start();
        assertTrue(AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode(), 5000));
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.tb_box_controller);
        try {
            assertTrue(PlaybackController.getInstance().isCastMode());
            AccountDriver.click(main, R.id.fl_main);
            PlayDriver.tapRow(main, "海港音乐会");
            assertTrue(AppDriver.waitFor(() -> String.valueOf(TestServers.server().playingUrl()).contains("/media/concert.mp3"), 5000));
            assertEquals(0, BaseActivity.currentActivity.videoPlayView.getDuration());

            Activity player = AppDriver.startNext(main);
            AccountDriver.click(player, R.id.iv_main_play2);
            assertTrue(AppDriver.waitFor(() -> TestServers.server().playingUrl() == null, 5000));
        } finally {
            PlaybackController.getInstance().setCastMode(false);
        }
    }

    // J27: the weather item asks where the device is, fetches the news for that place and plays
    // its URL.
    @Test
    public void weatherItemPlaysTheNewsOfThePlace() {
        Activity main = MainScreen.start();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        location.simulateLocation(here);

        PlayDriver.tapRow(main, "天气与新闻");
        assertTrue(AppDriver.waitFor(() -> PlaybackController.getInstance().getNewsUrl() != null
                && PlaybackController.getInstance().getNewsUrl().contains("/media/weather-121.47_31.23.mp3"), 5000));
        PlayDriver.play(1000);
        assertEquals(15000, BaseActivity.currentActivity.videoPlayView.getDuration());
        assertTrue(PlaybackController.getInstance().isPlaying());
    }

    private static Map<String, Object> serverEntry(String userId, String uri) {
        for (Map<String, Object> entry : TestServers.server().history(userId)) {
            if (uri.equals(entry.get("uri"))) {
                return entry;
            }
        }
        return null;
    }

    private static PlayHistory history(String uri) {
        for (PlayHistory h : DatabaseManager.getInstance(MiritiaApplication.appContext).queryAllPlayHistory()) {
            if (uri.equals(h.getUri())) {
                return h;
            }
        }
        return null;
    }
}
