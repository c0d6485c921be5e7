package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.TestServers;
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

    // J1: back on the splash before its 3 s are up closes the app; the main screen does not open later.
    @Test
    public void splashLeftEarlyOpensNothing() {
        TestServers.startAndPointApp(RuntimeEnvironment.getApplication());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }
}
