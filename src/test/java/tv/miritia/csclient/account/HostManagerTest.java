package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.stubserver.StubServer;

/** J13: the box is found at the AP address, through UPnP, or the remote host is used. */
@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    // J13
    @Test
    public void findsTheBoxAtTheApAddress() {
        MainScreen.start();

        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
        assertEquals(TestServers.server().baseUrl() + "/", HostManager.getInstance().getBaseUrl());
    }

    @Test
    public void withNoBoxTheRemoteHostServesAndTheTimerProbesAgain() {
        MainScreen.start(server -> server.setBoxStatus(null)); // the guide comes from the remote host

        assertFalse(HostManager.getInstance().isLocalMode());
        TestServers.server().setBoxStatus("UP");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
    }

    @Test
    public void aUpnpBoxIsUsedWhenTheApHasNone() {
        StubServer upnpBox = StubServer.start(0);
        try {
            MainScreen.start(server -> server.setBoxStatus(null));

            upnpService().getRegistry().addDevice(new RemoteDevice("CSServer", upnpBox.baseUrl()));

            assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
            assertEquals(upnpBox.baseUrl() + "/", HostManager.getInstance().getBaseUrl());
        } finally {
            upnpBox.stop();
        }
    }

    @Test
    public void aNetworkChangeProbesAgain() {
        MainScreen.start();
        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
        TestServers.server().setBoxStatus(null);

        MainScreen.useWifi(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitFor(() -> false, 1000);

        assertFalse(HostManager.getInstance().isLocalMode());
    }

    private static AndroidUpnpService upnpService() {
        AndroidUpnpService[] bound = new AndroidUpnpService[1];
        Context app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, AndroidUpnpServiceImpl.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = (AndroidUpnpService) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper();
        return bound[0];
    }
}
