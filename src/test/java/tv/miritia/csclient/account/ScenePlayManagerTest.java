package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class ScenePlayManagerTest {

    // J26: the scene list (opened in its host, nothing in the app opens it) shows the recommended
    // scenes; a tapped one loads its events and plays them on the audio screen.
    // J24: the scene plays its events for their time; when its time is up the user is asked to go
    // on, and "refresh" loads the scene's events again and plays them.
    @Test
    public void tappedScenePlaysEndsAndRefreshes() {
        Activity main = PlayDriver.openSceneList();
        assertNotNull(MineScreens.find(main.getWindow().getDecorView(), "Quiet Evening"));
        PlayDriver.tapRow(main, "Morning Commute");
        PlaybackController pc = PlaybackController.getInstance();
        assertTrue(AppDriver.waitFor(() -> pc.isPlaying() && "News on the Hour".equals(pc.getCurrentInfo().getDesc()), 5000));
        assertEquals(1001, pc.getContentType());
        assertEquals("Morning Commute", ((SceneEntity) pc.getPlayingEntity()).getName());
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1800, pc.getCurrentInfo().getPlayDuration());

        // The one event fills the scene's 30 minutes; then nothing more plays.
        PlayDriver.play(1801000);
        assertFalse(pc.isPlaying());
        // When the event's hour is over the scene counts as finished.
        PlayDriver.play(1800000);
        Fragment dialog = BaseActivity.currentActivity.getSupportFragmentManager().findFragmentByTag("scene_finish_dialog");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(AppDriver.waitFor(() -> pc.isPlaying() && "News on the Hour".equals(pc.getCurrentInfo().getDesc()), 5000));
    }
}
