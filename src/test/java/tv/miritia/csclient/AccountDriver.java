package tv.miritia.csclient;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.ui.activity.WelcomeActivity;
import tv.miritia.csclient.stubserver.AccountApi;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

/** Test helper for the account jobs (J3-J12): the app's start on a fresh install, users, clicks and results. */
public final class AccountDriver {

    private AccountDriver() {
    }

    /** Starts the app as a fresh install (no saved number) and lets its silent login finish. */
    public static Activity startFresh() {
        Activity main = start(null);
        AppDriver.waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null, 5000);
        return main;
    }

    /**
     * Starts the app on an install that saved this number and password at its last login (as
     * LoginActivity saves them), with the number and the device (registered at the install's first
     * start) known to the server; the silent login (J3) binds the number.
     */
    public static Activity startLoggedIn(String mobile, String password) {
        Activity main = start(() -> {
            call("POST", "/v1/users/register", "{\"guid\":\"" + AccountManager.getInstance().guid + "\"}");
            registerOnServer(mobile, password);
            PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", mobile);
            PreferenceUtils.putPreference(RuntimeEnvironment.getApplication(), "USER_PASSWORD", new AesEncryptor().encrypt(password));
        });
        if (!AppDriver.waitFor(() -> AccountManager.getInstance().isMobileBound(), 5000)) {
            throw new AssertionError("silent login did not bind " + mobile);
        }
        return main;
    }

    /**
     * Like AppDriver.startApp, but the account singleton reloads from this test's empty
     * preferences as in a new process (after the server is pointed at, since the app's classes
     * read their hosts once, when first loaded), and beforeStart runs just before the launcher opens.
     */
    public static Activity start(Runnable beforeStart) {
        TestServers.startAndPointApp(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().load();
        if (beforeStart != null) {
            beforeStart.run();
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return AppDriver.startNext(welcome);
    }

    /** Registers a mobile user on the running stand-in server, as another phone would. */
    public static void registerOnServer(String mobile, String password) {
        call("GET", "/v1/users/register/verify/code/" + mobile, null);
        call("POST", "/v1/users/register", "{\"mobile\":{\"mobileNumber\":\"" + mobile + "\",\"password\":\""
                + CommonUtils.md5(password) + "\",\"verifyCode\":\"" + TestServers.server().verifyCode(mobile) + "\"}}");
    }

    /** A call to the running stand-in server, as another phone would make it. */
    public static void call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            c.getInputStream().readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's record of this number, or null. */
    public static AccountApi.User serverUser(String mobile) {
        return TestServers.server().users().stream().filter(u -> mobile.equals(u.mobileNumber)).findFirst().orElse(null);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown, after the posted toasts have run. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** As Android does when a screen started for a result finishes: the child's result goes to the parent. */
    public static void returnResult(Activity parent, Activity child) {
        deliver(parent, child.getIntent(), Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
    }

    /** Answers the activity's last request for a result, as the system screen it asked would. */
    public static void answer(Activity parent, int resultCode, Intent data) {
        deliver(parent, Shadows.shadowOf(parent).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** The parent pauses behind the screen it started, gets its result and resumes. */
    private static void deliver(Activity parent, Intent request, int resultCode, Intent data) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(parent);
        Shadows.shadowOf(parent).receiveResult(request, resultCode, data);
        instrumentation.callActivityOnResume(parent);
        ShadowLooper.idleMainLooper();
    }

    /** The user allows the permission the activity asked for last, and the system tells the activity. */
    public static void allowPermission(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
    }

    /** The fragment MainActivity shows in its container. */
    public static Fragment current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tag_current_fragment");
    }
}
