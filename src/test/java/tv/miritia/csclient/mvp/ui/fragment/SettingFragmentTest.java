package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    // J50: the auto-play row stores the setting PlaybackController.autoPlayIfNeeded reads, and the
    // clear-cache row deletes the guide copy the app keeps in its cache directory.
    @Test
    public void autoPlayAndClearCache() {
        Activity main = MiscDriver.openSettings();
        File guideCopy = new File(main.getCacheDir(), "spt_international.json");
        assertTrue(AppDriver.waitFor(guideCopy::exists, 5000));

        MiscDriver.tap(main.findViewById(R.id.rl_auto_play));
        assertEquals("开启", ((TextView) main.findViewById(R.id.tv_auto_play)).getText().toString());
        assertEquals(true, PreferenceUtils.getPreference(main, "AUTO_PLAY", false));
        MiscDriver.tap(main.findViewById(R.id.rl_auto_play));
        assertEquals("关闭", ((TextView) main.findViewById(R.id.tv_auto_play)).getText().toString());
        assertEquals(false, PreferenceUtils.getPreference(main, "AUTO_PLAY", true));

        MiscDriver.tap(main.findViewById(R.id.rl_clear_cache));
        assertFalse(guideCopy.exists());
    }
}
