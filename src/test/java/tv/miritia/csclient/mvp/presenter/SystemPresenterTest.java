package tv.miritia.csclient.mvp.presenter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.BoxSteps;
import tv.miritia.csclient.TestServers;

@RunWith(RobolectricTestRunner.class)
public class SystemPresenterTest {

    // J45: MainActivity queries the box's settings at its first host check in local mode (the
    // splash's probe answers the splash; the host is checked again within 60 s).
    @Test
    public void boxSettingsQueriedAtStart() {
        BoxSteps.startWithBox();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertTrue(AppDriver.waitFor(() -> TestServers.server().hits("v1/query/setting") > 0, 5000));
    }
}
