package tv.miritia.csclient;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.stubserver.StubServer;
import tv.miritia.csclient.utils.PreferenceUtils;

/**
 * Test helper: starts the stand-in server for the box and the account/guide server and writes the
 * preferences the app reads its hosts from, so the app talks to it and to nothing else.
 * HostManager, HostConfig, UrlConstant, ApiClient, AccountManager and LogNative read these
 * preferences once, when they are first loaded, so call this right after the Robolectric
 * application is created and before the launcher activity is built, e.g.
 * {@code TestServers.startAndPointApp(RuntimeEnvironment.getApplication())} first thing in a test.
 */
public final class TestServers {

    /**
     * One server per Robolectric sandbox. The app's classes keep the address they read first, so a
     * later call starts a fresh server (empty state) on the same port.
     */
    private static StubServer server;

    private TestServers() {
    }

    public static StubServer startAndPointApp(Context context) {
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = StubServer.start(port);
        pointApp(context, server);
        bindUpnpService(context);
        return server;
    }

    /**
     * Android binds the UPnP service the manifest declares; Robolectric needs its binder handed in.
     */
    static void bindUpnpService(Context context) {
        AndroidUpnpServiceImpl upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create().get();
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(context, AndroidUpnpServiceImpl.class),
                upnp.onBind(new Intent(context, AndroidUpnpServiceImpl.class)));
    }

    /** The server started last, or null. */
    public static StubServer server() {
        return server;
    }

    /** Points the account/guide host, the box's access point and the log server at the server. */
    public static void pointApp(Context context, StubServer stub) {
        String host = "127.0.0.1";
        String port = String.valueOf(stub.port());
        PreferenceUtils.putPreference(context, AppConfig.esgWwwHostname, host);
        PreferenceUtils.putPreference(context, AppConfig.esgWwwPort, port);
        PreferenceUtils.putPreference(context, AppConfig.accountHostname, host);
        PreferenceUtils.putPreference(context, AppConfig.accountPort, port);
        PreferenceUtils.putPreference(context, AppConfig.esgApHostname, host);
        PreferenceUtils.putPreference(context, AppConfig.esgApPort, port);
        PreferenceUtils.putPreference(context, AppConfig.logServerUrl, stub.baseUrl() + "/v1/");
    }
}
