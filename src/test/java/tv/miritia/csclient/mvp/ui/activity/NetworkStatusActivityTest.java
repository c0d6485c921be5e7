/*
 * Starts with a box and opens the network status screen from the Mine tab's top-right button. It
 * waits for the broadcast status to read 已连接. It then changes the server's net status and advances
 * the looper by 2 s so the next poll shows the change.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.BoxSteps;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusActivityTest {

    // J46: the title bar's connection icon opens the box's network status, which polls
    // v1/query/netstat every 2 s and shows each change.
    @Test
    public void connectionIconShowsPolledNetworkStatus() {
        Activity main = BoxSteps.startWithBox();
        BoxSteps.openMineTab(main).getView().findViewById(R.id.btn_top_right).performClick();
        Activity status = AppDriver.startNext(main);
        assertTrue(status instanceof NetworkStatusActivity);
        TextView bc = status.findViewById(R.id.tv_bc_status);
        TextView net = status.findViewById(R.id.tv_net_status);
        assertTrue(AppDriver.waitFor(() -> "已连接".equals(bc.getText().toString()), 5000));

        // After this change the broadcast field must read 未连接 while the net field stays 已连接.
        TestServers.server().setNetStatus(false, true);
        // Advancing 2 s fires the next poll; the wait that follows covers the request's reply.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(AppDriver.waitFor(() -> "未连接".equals(bc.getText().toString()), 5000));
        assertTrue("已连接".equals(net.getText().toString()));
    }
}
