package tv.miritia.csclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import tv.miritia.csclient.mvp.ui.activity.WelcomeActivity;

/**
 * Test helper: follows the activities the app starts, as Android would, so tests run the app from
 * its launcher the way a user reaches each screen.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the stand-in server, points the app at it, opens the launcher WelcomeActivity as
     * Android does, lets the 3 s splash run out and opens the screen it starts (MainActivity).
     */
    public static Activity startApp() {
        TestServers.startAndPointApp(RuntimeEnvironment.getApplication());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return startNext(welcome);
    }

    /** Starts the activity that {@code from} last asked for and brings it to the resumed state. */
    public static Activity startNext(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return open(intent);
    }

    /** Opens the activity an intent names, as Android opens it. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Android creates, starts and resumes a new activity in one main-thread message: no
            // network answer is handled in between, so none reaches the screen being left.
            Shadows.shadowOf(Looper.getMainLooper()).runPaused(
                    () -> controller.create().start().postCreate(null).resume().postResume());
            controller.visible();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper while the app's network calls answer on their own threads, until the
     * condition holds or the time runs out. Returns whether the condition held.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
