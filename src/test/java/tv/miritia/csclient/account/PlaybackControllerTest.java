package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.widget.media.VideoPlayView;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    // J21: the dispatcher hands each content type to its player; a 1003 playlist plays its items
    // in turn.
    @Test
    public void dispatchesByContentType() {
        Activity main = MainScreen.start();
        PlaybackController pc = PlaybackController.getInstance();
        VideoPlayView view = BaseActivity.currentActivity.videoPlayView;

        PlayDriver.tapRow(main, "海港音乐会");
        assertSame(BaseActivity.playlistPlayer.getPlayList(), pc.getModulePlayList());
        assertEquals(20000, view.getDuration());

        // A channel of the guide (1002) goes to the live channel player, which lists its day.
        pc.checkLocationThenPlay(ProgramManager.getInstance().getProgram("svc-news"));
        PlayDriver.answerTrafficDialog(true);
        assertSame(BaseActivity.liveChannelPlayer.getPlayList(), pc.getModulePlayList());
        assertTrue(pc.getCurrentInfo().getPlayUrl().contains("news-radio"));
        // The video screen plays the channel and shows its programme by date.
        Activity video = MineScreens.startNextOfApp(main);
        PlayDriver.play(1000);
        assertEquals(60000, view.getDuration());
        assertTrue(((ViewGroup) video.findViewById(R.id.ll_tab_date)).getChildCount() > 0);

        BaseEntity event = ProgramManager.getInstance().getEventEntity("c-movie-1");
        event.setContentType(1004);
        pc.checkLocationThenPlay(event);
        PlayDriver.answerTrafficDialog(true);
        assertSame(BaseActivity.eventPlayer.getPlayList(), pc.getModulePlayList());

        // An ordered playlist (1003): the video screen starts it, and each item plays in turn.
        List<PlayListInfo> list = new ArrayList<>();
        list.add(info("c-concert"));
        list.add(info("c-doc-ocean"));
        BaseEntity content = ProgramManager.getInstance().getProgram("svc-news").getEventEntities().get(0);
        assertEquals(1003, content.getContentType());
        pc.setPlayListCache(list);
        pc.checkLocationThenPlay(content);
        PlayDriver.answerTrafficDialog(true);
        pc.setPlayList(list);
        assertSame(BaseActivity.playListPlayer.getPlayList(), pc.getModulePlayList());
        MineScreens.startNextOfApp(main);
        PlayDriver.play(1000);
        assertEquals(20000, view.getDuration());
        PlayDriver.play(20000);
        assertEquals("c-doc-ocean", pc.getCurrentInfo().getIdRef());
        assertEquals(30000, view.getDuration());
        assertTrue(pc.isPlaying());
    }

    // J28: the position is stored every 5 s and an item played again resumes there.
    @Test
    public void replayResumesAtTheStoredPosition() {
        Activity main = MainScreen.start();
        VideoPlayView view = BaseActivity.currentActivity.videoPlayView;
        PlayDriver.tapRow(main, "音乐广播");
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

    // J31: on mobile data the traffic dialog asks before playing and when the network turns to
    // mobile data while playing; losing the audio focus for a while pauses and its return resumes.
    @Test
    public void mobileDataAndAudioFocus() {
        Activity main = MainScreen.start();
        PlaybackController pc = PlaybackController.getInstance();
        network(true);
        network(false);

        MainScreen.tap(main, "海港音乐会");
        assertTrue(PlayDriver.answerTrafficDialog(false));
        assertFalse(pc.isPlaying());
        MainScreen.tap(main, "海港音乐会");
        assertTrue(PlayDriver.answerTrafficDialog(true));
        PlayDriver.play(1000);
        assertTrue(pc.isPlaying());

        pc.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(pc.isPlaying());
        int position = BaseActivity.currentActivity.videoPlayView.getCurrentPosition();
        PlayDriver.play(3000);
        assertEquals(position, BaseActivity.currentActivity.videoPlayView.getCurrentPosition());
        pc.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(pc.isPlaying());

        // Back on Wi-Fi the answer is forgotten; turning to mobile data again pauses and asks.
        network(true);
        network(false);
        assertFalse(pc.isPlaying());
        assertTrue(PlayDriver.answerTrafficDialog(true));
        assertTrue(pc.isPlaying());
        // The network change made the app look for the box again; it finds it here.
        assertTrue(AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode(), 5000));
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

    /** The phone goes on Wi-Fi (true) or mobile data (false), and the app hears of it. */
    private static void network(boolean wifi) {
        MainScreen.useWifi(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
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

    private static PlayListInfo info(String idRef) {
        PlayListInfo info = new PlayListInfo();
        info.setIdRef(idRef);
        info.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(idRef));
        assertNotNull(info.getPlayUrl());
        return info;
    }
}
