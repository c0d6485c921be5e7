package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.account.PlaybackState;

/** J1/J2: the application starts, the splash runs its 3 s and MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashOpensMainScreen() {
        Activity main = AppDriver.startApp();

        assertTrue(main instanceof MainActivity);
        assertEquals(2, PlaybackState.getInstance().getState());
        // MainActivity itself starts nothing more: the start chain ends on it.
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
    }
}
