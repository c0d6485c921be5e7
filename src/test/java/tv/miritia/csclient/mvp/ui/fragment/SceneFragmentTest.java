package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

    // J26: the scene list (opened in its host, nothing in the app opens it) shows the recommended
    // scenes; a tapped one loads its events and plays them on the audio screen.
    @Test
    public void tappedScenePlaysItsEvents() {
        Activity main = PlayDriver.openSceneList();
        assertNotNull(MineScreens.find(main.getWindow().getDecorView(), "Morning Commute"));
        PlayDriver.tapRow(main, "Quiet Evening");

        PlaybackController pc = PlaybackController.getInstance();
        assertTrue(AppDriver.waitFor(() -> pc.isPlaying() && "Evening Talk".equals(pc.getCurrentInfo().getDesc()), 5000));
        assertEquals(1001, pc.getContentType());
        assertEquals("Quiet Evening", ((SceneEntity) pc.getPlayingEntity()).getName());
        assertTrue(pc.getCurrentInfo().getPlayUrl().contains("/media/news-radio.mp3"));
        assertEquals(PlayerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
