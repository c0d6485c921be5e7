/*
 * Opens the custom scene screen by intent and confirms with nothing chosen, which must leave it
 * open. It then picks the "talk" tag and the first duration and confirms again. The test waits
 * until any traffic dialog is answered or a scene of type 200 is playing, and then until "Evening
 * Talk" plays. It checks the scene's name from the tag string, its 900 duration, the current
 * item's play duration and that the screen has finished.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;

@RunWith(RobolectricTestRunner.class)
public class CustomScenePortraitActivityTest {

    // J25: a scene made of a duration and a tag is created on the server and plays its events
    // (the screen is declared in the manifest and opened by intent; nothing in the app opens it).
    @Test
    public void createdScenePlays() {
        Activity main = MainScreen.start();
        Activity screen = AppDriver.open(new Intent(main, CustomScenePortraitActivity.class));
        AccountDriver.click(screen, R.id.btn_confirm);
        // Confirm without a tag or duration must not close the screen.
        assertTrue(!screen.isFinishing());
        MainScreen.tap(screen, "talk");
        AccountDriver.click(screen, R.id.fl_time1);
        AccountDriver.click(screen, R.id.btn_confirm);

        PlaybackController pc = PlaybackController.getInstance();
        // The poll keeps answering the traffic dialog until it returns true, or the scene is
        // already playing, so the wait ends whether or not the dialog appears.
        assertTrue(AppDriver.waitFor(() -> PlayDriver.answerTrafficDialog(true)
                || pc.getPlayingEntity() instanceof SceneEntity && ((SceneEntity) pc.getPlayingEntity()).getSceneType() == 200, 5000));
        assertTrue(AppDriver.waitFor(() -> pc.isPlaying() && "Evening Talk".equals(pc.getCurrentInfo().getDesc()), 5000));
        SceneEntity scene = (SceneEntity) pc.getPlayingEntity();
        assertEquals(screen.getString(R.string.text_scene_tag_15), scene.getName());
        // The 900 comes from the fl_time1 choice made above.
        assertEquals(900, scene.getDuration());
        assertEquals(900, pc.getCurrentInfo().getPlayDuration());
        assertTrue(screen.isFinishing());
    }
}
