package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.LinkedList;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.widget.media.IjkVideoView;

/** J18 mini player bar and J20 double back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // J18
    @Test
    public void miniPlayerShowsWhatPlaysPlaysPausesAndOpensThePlayer() {
        MainScreen.useWifi(true);
        MainActivity main = startWithNothingPlaying();
        // The first entity: the last one played, else the guide's default (今日新闻).
        ItemList playing = GuideManager.getInstance().findItemList(PlaybackController.getInstance().getPlayingEntity().getItemId());
        assertEquals(GuideManager.getInstance().resolveName(playing), ((TextView) main.findViewById(R.id.tv_title1)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_playing_pic)).getDrawable());

        main.findViewById(R.id.iv_main_play1).performClick();
        assertTrue(AppDriver.waitFor(() -> mediaPlaying(main), 5000));
        assertEquals(R.drawable.icon_main_pause, playButtonIcon(main));
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_main_play1).performClick();
        assertTrue(AppDriver.waitFor(() -> !mediaPlaying(main), 5000));
        assertEquals(R.drawable.icon_main_play, playButtonIcon(main));

        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_player).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once this has run
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new item plays: the bar shows its title.
        PlayDriver.tapRow(main, "海港音乐会");
        assertEquals("海港音乐会", ((TextView) main.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals(R.drawable.icon_main_pause, playButtonIcon(main));
    }

    // J20
    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = MainScreen.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        } finally {
            System.setSecurityManager(none);
            // The process would end here; the JVM goes on to the next test, so the stack is renewed.
            java.lang.reflect.Field activities = ActivityStack.class.getDeclaredField("activities");
            activities.setAccessible(true);
            activities.set(null, new LinkedList<>());
        }
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** A new process plays nothing and has accepted no mobile data yet. */
    private static MainActivity startWithNothingPlaying() {
        MainActivity.sgInfoLoaded = false; // static: a new process has loaded no guide yet
        MainActivity main = MainScreen.start();
        PlaybackController.getInstance().setSwitching(false);
        if (mediaPlaying(main)) {
            PlaybackController.getInstance().playOrPause();
        }
        return main;
    }

    private static int playButtonIcon(MainActivity main) {
        return Shadows.shadowOf(((ImageView) main.findViewById(R.id.iv_main_play1)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the media player under the app's player view plays. */
    private static boolean mediaPlaying(MainActivity main) {
        for (int i = 0; i < main.videoPlayView.getChildCount(); i++) {
            if (main.videoPlayView.getChildAt(i) instanceof IjkVideoView) {
                return ((IjkVideoView) main.videoPlayView.getChildAt(i)).isPlaying();
            }
        }
        throw new AssertionError("no media player view");
    }

    /** Turns System.exit into an exception, which ActivityStack.exitApp swallows. */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }
}
