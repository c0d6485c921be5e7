/*
 * Checks that HostManager falls back to a box found through UPnP. A second stub server stands in
 * for that box, and the main screen starts with the AP's box status set to null. A remote device
 * with the stub's URL is then added to the Cling registry, which the test reaches by binding the
 * UPnP service. The test waits for local mode and expects the stub's URL, plus a trailing slash,
 * as the base URL.
 */
package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.stubserver.StubServer;

/**
 * J13: a box announced through UPnP is used when the AP address has none. A class of its own, so
 * the UPnP box it leaves chosen in HostManager does not outlive its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HostManagerUpnpTest {

    @Test
    public void aUpnpBoxIsUsedWhenTheApHasNone() {
        StubServer upnpBox = StubServer.start(0);
        try {
            // A null box status leaves the AP address without a box, so only the UPnP device can
            // put HostManager into local mode.
            MainScreen.start(server -> server.setBoxStatus(null));

            upnpService().getRegistry().addDevice(new RemoteDevice("CSServer", upnpBox.baseUrl()));

            assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
            // The base URL is the stub's address with a slash added.
            assertEquals(upnpBox.baseUrl() + "/", HostManager.getInstance().getBaseUrl());
        } finally {
            // The stub stops here even when an assertion fails, so its server does not outlive the
            // test.
            upnpBox.stop();
        }
    }

    private static AndroidUpnpService upnpService() {
        // A one-element array lets the anonymous connection hand the binder back to this method.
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
        // Robolectric delivers onServiceConnected through the main looper, so idling it here fills
        // bound[0] before it is read; without this the method would return null.
        ShadowLooper.idleMainLooper();
        return bound[0];
    }
}
