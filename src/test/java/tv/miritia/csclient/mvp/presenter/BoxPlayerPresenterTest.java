package tv.miritia.csclient.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.BoxSteps;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.view.BoxPlayView;

@RunWith(RobolectricTestRunner.class)
public class BoxPlayerPresenterTest {

    // J47: box volume up and down and the box player's status, through the presenter.
    @Test
    public void volumeUpDownAndStatusReachTheBox() {
        BoxSteps.startWithBox();
        List<String> shown = new ArrayList<>();
        BoxPlayView view = (BoxPlayView) Proxy.newProxyInstance(BoxPlayView.class.getClassLoader(),
                new Class<?>[] {BoxPlayView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                });
        BoxPlayerPresenter presenter = new BoxPlayerPresenter(view, new CSServerModuleImpl());
        int volume = TestServers.server().volume();

        presenter.increaseVolume();
        assertTrue(AppDriver.waitFor(() -> shown.contains("showBoxVolume"), 5000));
        assertEquals(volume + 10, TestServers.server().volume());
        presenter.decreaseVolume();
        assertTrue(AppDriver.waitFor(() -> shown.contains("updateBoxVolume"), 5000));
        assertEquals(volume, TestServers.server().volume());
        presenter.queryPlayStatus();
        assertTrue(AppDriver.waitFor(() -> shown.contains("showBoxPlay"), 5000));
    }
}
