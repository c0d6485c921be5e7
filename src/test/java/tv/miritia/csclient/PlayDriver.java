package tv.miritia.csclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.fragment.SceneFragment;

/**
 * Test helper for the playback jobs: finds and taps the rows a user taps, answers the mobile-data
 * dialog and lets the player's clock run.
 */
public final class PlayDriver {

    private PlayDriver() {
    }

    /** Starts the app and waits until the main screen shows the guide row with this text. */
    public static Activity startAppShowing(String text) {
        Activity main = AppDriver.startApp();
        if (!AppDriver.waitFor(() -> findText(main.getWindow().getDecorView(), text) != null, 10000)) {
            throw new AssertionError("the main screen shows no \"" + text + "\"");
        }
        return main;
    }

    /**
     * Starts the app and opens the scene list in its host, the main screen (nothing in the app
     * opens it).
     */
    public static Activity openSceneList() {
        Activity main = startAppShowing("海港音乐会");
        ((MainActivity) main).showFragment(new SceneFragment());
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The visible TextView under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the list row of the activity showing this text, then answers "continue" if the
     * mobile-data dialog asks (Robolectric's network is mobile data).
     */
    public static void tapRow(Activity activity, String text) {
        tap(activity, text);
        answerTrafficDialog(true);
    }

    /** Taps the list row of the activity showing this text. */
    public static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the traffic dialog if it shows; returns whether it showed. */
    public static boolean answerTrafficDialog(boolean play) {
        FragmentActivity activity = BaseActivity.currentActivity;
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("traffic_tip_dialog");
        if (dialog == null || dialog.getView() == null) {
            return false;
        }
        dialog.getView().findViewById(play ? R.id.btn_dialog_confirm : R.id.btn_dialog_cancel).performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    /**
     * Opens the player screen that the last tap asked for: from the activity, or from the
     * application for screens started with FLAG_ACTIVITY_NEW_TASK.
     */
    public static Activity openStarted(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return AppDriver.open(intent);
    }

    /** Lets the clock run on by ms, as the player and its screens see it. */
    public static void play(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Taps a view of the activity and lets the main looper run (ButterKnife lets one tap through per pass). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
