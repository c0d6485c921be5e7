package tv.miritia.csclient.mvp.ui.activity.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.AboutAppActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityAnalyticsTest {

    // J57: a screen's resume and pause reach the analytics agent as the start and end of a page
    // session.
    @Test
    public void resumeAndPauseAreCounted() {
        Activity main = MiscDriver.openSettings();
        MiscDriver.tap(main.findViewById(R.id.rl_about));
        int[] before = sessionCounts();

        ActivityController<AboutAppActivity> about = MiscDriver.startNextControlled(main, AboutAppActivity.class);
        assertEquals(before[0] + 1, sessionCounts()[0]);
        assertEquals(before[1], sessionCounts()[1]);
        about.pause();
        assertEquals(before[1] + 1, sessionCounts()[1]);
    }

    /** The sessions the analytics stand-in has counted as started and as ended. */
    private static int[] sessionCounts() {
        return new int[]{ReflectionHelpers.getStaticField(MobclickAgent.class, "resumed"),
                ReflectionHelpers.getStaticField(MobclickAgent.class, "paused")};
    }
}
