package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.widget.media.VideoPlayView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    // J23: a video item from the main screen plays on the video screen with its controller, is
    // collected, goes full screen and plays to its end.
    @Test
    public void videoItemPlaysToItsEnd() {
        Activity main = MainScreen.start();
        PlayDriver.tapRow(main, "城市电视");
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        ShadowLooper.idleMainLooper();
        VideoPlayView view = player.videoPlayView;
        assertSame(player.findViewById(R.id.fl_video_view), view.getParent());
        assertEquals("城市电视", AccountDriver.text(player, R.id.tv_media_controller_file_name));
        // The channel's programmes by date.
        assertTrue(((ViewGroup) player.findViewById(R.id.ll_tab_date)).getChildCount() > 0);
        PlayDriver.play(3000);
        assertTrue(PlaybackController.getInstance().isPlaying());
        int position = view.getCurrentPosition();
        assertTrue(position >= 3000);
        assertEquals(60000, view.getDuration());

        AccountDriver.click(player, R.id.fl_media_controller_play);
        assertFalse(PlaybackController.getInstance().isPlaying());
        PlayDriver.play(4000);
        assertEquals(position, view.getCurrentPosition());
        AccountDriver.click(player, R.id.fl_media_controller_play);
        assertTrue(PlaybackController.getInstance().isPlaying());

        AccountDriver.click(player, R.id.fl_media_controller_collect);
        assertTrue(AccountManager.getInstance().isFavourite(PlaybackController.getInstance().getPlayingEntity()));

        // "Put to screen" hands the channel to the box.
        AccountDriver.click(player, R.id.fl_media_controller_put);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(TestServers.server().playingUrl()).contains("/media/city-tv.m3u8"), 5000));

        AccountDriver.click(player, R.id.fl_media_controller_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // The system's configuration turned, as Android hands it on (the app's chosen language is
        // the screen's own).
        Configuration landscape = new Configuration(player.getApplication().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertSame(player.findViewById(R.id.full_screen), view.getParent());

        // The stand-in gives the channel a minute; at its end it plays again from the start.
        PlayDriver.play(61000);
        assertTrue(PlaybackController.getInstance().isPlaying());
        assertEquals(position + 1000, view.getCurrentPosition(), 1000);

        // A tap on the picture leaves the position; a swipe to the right across half of it seeks
        // forward.
        int before = view.getCurrentPosition();
        swipe(view, view.getWidth() / 4f);
        assertEquals(before, view.getCurrentPosition(), 500);
        swipe(view, view.getWidth() * 3 / 4f);
        assertTrue(view.getCurrentPosition() > before + 20000);

        // Leaving the screen right after collecting: the tip, closed 3 s later, does not crash.
        AccountDriver.click(player, R.id.fl_media_controller_collect);
        controller.pause().stop();
        PlayDriver.play(3000);
    }

    /** A finger put down at a quarter of the view's width, below the middle bars, moved to x and lifted. */
    private static void swipe(View view, float x) {
        float y = view.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
