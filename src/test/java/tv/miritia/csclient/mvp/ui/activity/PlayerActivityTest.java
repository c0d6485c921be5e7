package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.services.MediaPlayerService;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    // J22: an audio item from the main screen plays on the audio screen, its controls work, and
    // at its end the list goes on to the next item.
    @Test
    public void audioItemPlaysThroughToTheNext() {
        Activity main = MainScreen.start();
        PlayDriver.tapRow(main, "海港音乐会");
        Activity player = AppDriver.startNext(main);
        assertTrue(player instanceof PlayerActivity);
        PlayDriver.play(2000);
        assertEquals("海港音乐会", AccountDriver.text(player, R.id.tv_title2));
        assertEquals("00:20", AccountDriver.text(player, R.id.tv_seekBar_blue_allTime));
        int shown = progress(player);
        assertTrue(shown > 0);
        // The player is held by the background service, so it plays on when the app is left.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> MediaPlayerService.class.getName().equals(i.getComponent().getClassName())));
        assertTrue(MediaPlayerService.getPlayer().isPlaying());
        // The first of the list: the next button shows it can go on, the previous one that it can't.
        assertEquals(R.drawable.icon_expand_next_default, icon(player, R.id.iv_main_next));
        assertEquals(R.drawable.icon_expand_return, icon(player, R.id.iv_main_previous));

        AccountDriver.click(player, R.id.iv_main_play2);
        assertFalse(PlaybackController.getInstance().isPlaying());
        PlayDriver.play(5000);
        AccountDriver.click(player, R.id.iv_main_play2);
        PlayDriver.play(1500);
        assertTrue(PlaybackController.getInstance().isPlaying());
        // The five paused seconds did not count.
        assertEquals(shown + 1500, progress(player), 1000);

        AccountDriver.click(player, R.id.iv_main_collect);
        assertTrue(AccountManager.getInstance().isFavourite(PlaybackController.getInstance().getPlayingEntity()));

        AccountDriver.click(player, R.id.iv_main_play_list);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_channel).getVisibility());
        assertTrue(MineScreens.find(player.findViewById(R.id.rv_main_play_list), "海洋纪录片") != null);
        AccountDriver.click(player, R.id.iv_play_list_back);

        AccountDriver.click(player, R.id.iv_main_next);
        PlayDriver.play(1000);
        assertEquals("海洋纪录片", AccountDriver.text(player, R.id.tv_title2));
        assertEquals("00:30", AccountDriver.text(player, R.id.tv_seekBar_blue_allTime));
        AccountDriver.click(player, R.id.iv_main_previous);
        PlayDriver.play(1000);
        assertEquals("海港音乐会", AccountDriver.text(player, R.id.tv_title2));

        // The concert ends at 20 s; the list goes on to the documentary.
        PlayDriver.play(21000);
        assertEquals("海洋纪录片", AccountDriver.text(player, R.id.tv_title2));
        assertTrue(PlaybackController.getInstance().isPlaying());

        // A live channel lists its programmes by date; yesterday's programme plays when tapped.
        PlayDriver.tapRow(main, "直播电台");
        Activity live = AppDriver.startNext(main);
        AccountDriver.click(live, R.id.iv_main_play_list);
        ViewGroup dates = live.findViewById(R.id.ll_tab_date);
        assertEquals(View.VISIBLE, dates.getVisibility());
        assertEquals(2, dates.getChildCount());
        MiscDriver.tap(dates.getChildAt(1));
        MainScreen.tap(live, "赛事回顾");
        PlayDriver.play(1000);
        assertEquals("赛事回顾", AccountDriver.text(live, R.id.tv_title2));
        assertEquals("00:25", AccountDriver.text(live, R.id.tv_seekBar_blue_allTime));
    }

    /** The drawable an image button shows. */
    private static int icon(Activity player, int id) {
        return Shadows.shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The position the screen's progress bar shows, in ms. */
    private static int progress(Activity player) {
        return ((SeekBar) player.findViewById(R.id.seekBar_progress_blue)).getProgress();
    }
}
