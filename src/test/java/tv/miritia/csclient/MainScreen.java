package tv.miritia.csclient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.WelcomeActivity;
import tv.miritia.csclient.stubserver.StubServer;

/**
 * Test helper for the main screen and the guide (J13-J20): starts the app until the home list
 * shows the stand-in's guide, reads what the screen shows, taps list rows by their text, and sets
 * the network the phone is on.
 */
public final class MainScreen {

    /** A section title of the stand-in guide's home page. */
    public static final String HOME_SECTION = "广播";

    private MainScreen() {
    }

    /** Starts the app from its launcher and waits until the home list shows the fetched guide. */
    public static MainActivity start() {
        return start(server -> { });
    }

    /**
     * As {@link #start()}, with the stand-in server's state set before the app first reaches it
     * (AppDriver.startApp's steps, with that in between).
     */
    public static MainActivity start(Consumer<StubServer> serverState) {
        serverState.accept(TestServers.startAndPointApp(RuntimeEnvironment.getApplication()));
        // HostManager outlives a test in this JVM; a new process starts in mode 0 (no box chosen).
        HostManager.getInstance().setMode(0);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) AppDriver.startNext(welcome);
        boolean shown = AppDriver.waitFor(() -> shows(main, HOME_SECTION), 10000);
        assertTrue("home list shows the guide: " + texts(main), shown);
        return main;
    }

    /** The visible texts of the activity's window, joined by " | ". */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        StartApp.collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static boolean shows(Activity activity, String text) {
        return MineScreens.find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row (or the view itself, outside a list) that shows this text. */
    public static void tap(Activity activity, String text) {
        View view = MineScreens.find(activity.getWindow().getDecorView(), text);
        assertNotNull("on screen: " + text, view);
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue(text + " is a list row", view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Puts the phone on Wi-Fi (true) or mobile data (false). */
    public static void useWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int type = wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
