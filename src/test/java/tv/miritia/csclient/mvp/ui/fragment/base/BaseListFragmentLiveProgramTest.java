package tv.miritia.csclient.mvp.ui.fragment.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentLiveProgramTest {

    // J42: a programme recorded on the box reaches the main screen's list by the 10 s poll.
    @Test
    public void recordedProgrammeReachesMainScreen() {
        Activity main = MineScreens.openMine();
        main.findViewById(R.id.fl_main).performClick();
        AppDriver.waitFor(() -> false, 500);
        View home = main.findViewById(R.id.fl_container_view);
        assertFalse(MineScreens.texts(home).contains("球赛直播"));

        // Another phone of the household records the programme on air.
        MineScreens.boxCall("v1/liveProgram/ucDownload?sgServiceIdRef=svc-live");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(AppDriver.waitFor(() -> MineScreens.find(home, "球赛直播") != null, 3000));
    }
}
