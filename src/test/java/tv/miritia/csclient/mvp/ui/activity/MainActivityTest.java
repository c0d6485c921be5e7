/*
 * Checks the main screen's mini player bar. The bar must show the current entity's name and
 * picture, and its play button must toggle the media player and its own icon. A tap on the bar
 * must start PlayerActivity, and playing a new row must update the title. startWithNothingPlaying
 * gives a paused start, and mediaPlaying finds the IjkVideoView inside the activity's player view.
 * playButtonIcon reads back which drawable resource the button shows.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.widget.media.IjkVideoView;

/** J18 mini player bar on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // J18
    @Test
    public void miniPlayerShowsWhatPlaysPlaysPausesAndOpensThePlayer() {
        // Wi-Fi is set before the screen starts; a new process has accepted no mobile data yet.
        MainScreen.useWifi(true);
        MainActivity main = startWithNothingPlaying();
        // The first entity: the last one played, else the guide's default (今日新闻).
        ItemList playing = GuideManager.getInstance().findItemList(PlaybackController.getInstance().getPlayingEntity().getItemId());
        assertEquals(GuideManager.getInstance().resolveName(playing), ((TextView) main.findViewById(R.id.tv_title1)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_playing_pic)).getDrawable());

        main.findViewById(R.id.iv_main_play1).performClick();
        // The player changes state after the click, so the test polls up to 5 s rather than
        // asserting at once.
        assertTrue(AppDriver.waitFor(() -> mediaPlaying(main), 5000));
        assertEquals(R.drawable.icon_main_pause, playButtonIcon(main));
        // Idling between the two clicks lets the first click's posted work finish before the
        // second.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_main_play1).performClick();
        assertTrue(AppDriver.waitFor(() -> !mediaPlaying(main), 5000));
        assertEquals(R.drawable.icon_main_play, playButtonIcon(main));

        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_player).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once this has run
        // Only the started intent is checked; the player screen itself is not launched.
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new item plays: the bar shows its title.
        PlayDriver.tapRow(main, "海港音乐会");
        assertEquals("海港音乐会", ((TextView) main.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals(R.drawable.icon_main_pause, playButtonIcon(main));
    }

    /** A new process plays nothing and has accepted no mobile data yet. */
    private static MainActivity startWithNothingPlaying() {
        MainActivity main = MainScreen.start();
        // If playback is already running at start, one playOrPause pauses it, so the first click
        // in the test starts playback.
        if (mediaPlaying(main)) {
            PlaybackController.getInstance().playOrPause();
        }
        return main;
    }

    private static int playButtonIcon(MainActivity main) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which tells the
        // play and pause icons apart.
        return Shadows.shadowOf(((ImageView) main.findViewById(R.id.iv_main_play1)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the media player under the app's player view plays. */
    private static boolean mediaPlaying(MainActivity main) {
        // The first IjkVideoView child decides the result; a player view with none fails the test
        // with an AssertionError rather than reporting not playing.
        for (int i = 0; i < main.videoPlayView.getChildCount(); i++) {
            if (main.videoPlayView.getChildAt(i) instanceof IjkVideoView) {
                return ((IjkVideoView) main.videoPlayView.getChildAt(i)).isPlaying();
            }
        }
        throw new AssertionError("no media player view");
    }
}
