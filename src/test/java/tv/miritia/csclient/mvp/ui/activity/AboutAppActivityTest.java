/*
 * Opens settings, taps the about row and checks the app name and version texts on the screen that
 * starts. The picture is then tapped twelve times with no activity started. The thirteenth tap
 * must start DevAppSettingActivity and toast the developer-mode message.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    // J53: settings' about row shows the app's name and version; the 13th tap on the picture opens
    // the developer settings.
    @Test
    public void thirteenTapsOpenDeveloperSettings() {
        Activity main = MiscDriver.openSettings();
        MiscDriver.tap(main.findViewById(R.id.rl_about));
        Activity about = AppDriver.startNext(main);
        assertEquals("Miritia", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("当前版本 V1.0.0", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());

        // Twelve taps, one short of the threshold.
        for (int i = 0; i < 12; i++) {
            MiscDriver.tap(about.findViewById(R.id.iv_aw_pic));
        }
        // Nothing has started after twelve taps, so the activity can only come from the
        // thirteenth.
        assertNull(Shadows.shadowOf(about).getNextStartedActivity());
        MiscDriver.tap(about.findViewById(R.id.iv_aw_pic));
        assertTrue(AppDriver.startNext(about) instanceof DevAppSettingActivity);
        assertEquals("已进入开发者模式", ShadowToast.getTextOfLatestToast());
    }
}
