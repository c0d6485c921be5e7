package tv.miritia.csclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;

/**
 * Test helper for the settings, about, developer and sea-weather screens: reaches them from the
 * app's start with the taps a user makes.
 */
public final class MiscDriver {

    private MiscDriver() {
    }

    /** Taps a view; ButterKnife's listeners take the next tap only after the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts of a view tree, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        StartApp.collectTexts(view, out);
        return out.toString();
    }

    /** Lays out and draws the screen as a device shows it, and keeps a picture of it in target/. */
    public static void show(Activity activity, String name) {
        try {
            StartApp.savePng(activity, new File("target/misc-" + name + ".png"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The device's active network becomes Wi-Fi (connected), or none when {@code connected} is false. */
    public static void setWifi(Context context, boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** From the app's start: the Mine tab, then its settings row. Returns MainActivity. */
    public static Activity openSettings() {
        Activity main = AppDriver.startApp();
        tap(main.findViewById(R.id.fl_mine));
        tap(main.findViewById(R.id.rl_setting));
        return main;
    }

    /** Opens the activity {@code from} last asked for and keeps its controller, to pause or stop it. */
    public static <T extends Activity> ActivityController<T> startNextControlled(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * From the app's start: the Categories tab, an item of the sea-weather section, which opens the
     * sea map screen. Returns that screen once its map image is shown.
     */
    public static Activity openSeaMap() {
        MainActivity main = MainScreen.start();
        tap(main.findViewById(R.id.fl_category));
        AppDriver.waitFor(() -> MainScreen.shows(main, "海洋气象"), 2000);
        show(main, "category");
        MainScreen.tap(main, "海洋气象");
        Activity map = AppDriver.startNext(main);
        SubsamplingScaleImageView mapView = find(map.getWindow().getDecorView(), SubsamplingScaleImageView.class);
        AppDriver.waitFor(() -> mapView.getSWidth() > 0, 5000);
        show(map, "sea-map");
        return map;
    }

    /** Taps the map at a point given as a share of the map image's width and height. */
    public static void tapMap(Activity map, float x, float y) {
        SubsamplingScaleImageView mapView = find(map.getWindow().getDecorView(), SubsamplingScaleImageView.class);
        PointF point = mapView.sourceToViewCoord(x * mapView.getSWidth(), y * mapView.getSHeight());
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // A single tap is confirmed once the double-tap time has passed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
