package tv.miritia.csclient;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.fragment.SceneFragment;

/**
 * Test helper for the playback jobs: taps what a user taps to play, answers the mobile-data
 * dialog and lets the player's clock run.
 */
public final class PlayDriver {

    private PlayDriver() {
    }

    /**
     * Starts the app and opens the scene list in its host, the main screen (nothing in the app
     * opens it).
     */
    public static Activity openSceneList() {
        MainActivity main = MainScreen.start();
        main.showFragment(new SceneFragment());
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Taps the list row of the activity showing this text, then answers "continue" if the
     * mobile-data dialog asks (Robolectric's network is mobile data).
     */
    public static void tapRow(Activity activity, String text) {
        MainScreen.tap(activity, text);
        answerTrafficDialog(true);
    }

    /** Taps "continue" (or "don't play") if the mobile-data dialog shows; returns whether it did. */
    public static boolean answerTrafficDialog(boolean play) {
        return MineScreens.clickDialogIfShown(BaseActivity.currentActivity,
                play ? R.id.btn_dialog_confirm : R.id.btn_dialog_cancel);
    }

    /**
     * Scans a QR code with this text from the activity: starts the scanner as a caller would
     * (nothing in the app starts it), has it answer as it does for a code it read, and answers
     * "continue" if the mobile-data dialog asks.
     */
    public static void scan(Activity activity, String code) {
        new IntentIntegrator(activity).initiateScan();
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent("com.google.zxing.client.android.SCAN");
        result.putExtra("SCAN_RESULT", code);
        result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        answerTrafficDialog(true);
    }

    /** Lets the clock run on by ms, as the player and its screens see it. */
    public static void play(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
