/*
 * Covers the settings screen's update check against the test server. The forced-update test sets a
 * newer version and taps the check row. It waits for the update dialog and taps confirm while a
 * SecurityManager blocks System.exit. It then checks the browser intent, the finishing activity
 * and the recorded process kill. The @After method puts a new empty list into ActivityStack's
 * static field if that field is null, so later tests in the same JVM find a stack. The second test
 * expects the "latest version" toast when nothing newer exists.
 */
package tv.miritia.csclient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.LinkedList;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.application.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    /** A process that exited starts again with an empty activity stack; this one goes on. */
    @After
    public void restartActivityStack() throws Exception {
        // The field is private and static, so reflection is needed, and get(null) reads it without
        // an instance.
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        // Only a null list is replaced; a list that is still there is left as the test left it.
        if (activities.get(null) == null) {
            activities.set(null, new LinkedList<>());
        }
    }

    // J51: the box offers a forced update: the dialog's update button opens the download in the
    // browser and the app exits.
    @Test
    public void forcedUpdateOpensBrowserAndExits() {
        Activity main = MiscDriver.openSettings();
        // The 2 given here shows up again in the expected download path, app-2.apk.
        TestServers.server().setLatestApp("1.1.0", 2, true);
        MiscDriver.tap(main.findViewById(R.id.rl_check_update));
        DialogFragment[] dialog = new DialogFragment[1];
        // The lambda stores the fragment it finds in the array, so the lines after the wait can
        // reach its dialog.
        assertTrue(AppDriver.waitFor(() -> (dialog[0] = (DialogFragment) ((AppCompatActivity) main)
                .getSupportFragmentManager().findFragmentByTag("update_dialog")) != null, 5000));
        assertEquals("发现新版本，需要更新后才能继续使用",
                ((TextView) dialog[0].getDialog().findViewById(R.id.tv_dialog_message)).getText().toString());

        // The previous manager is kept so the finally block can restore it; leaving this one
        // installed would make every later exit in the JVM throw.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other check pass, including the call that puts
            // the previous manager back.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit from ending the test JVM, so the assertions
                // after the tap can still run.
                throw new SecurityException("the test JVM goes on");
            }
        });
        try {
            MiscDriver.tap(dialog[0].getDialog().findViewById(R.id.btn_dialog_confirm));
        } finally {
            System.setSecurityManager(previous);
        }
        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestServers.server().baseUrl() + "/cds/app/update/mobile/android/app-2.apk", browser.getDataString());
        assertTrue(main.isFinishing());
        // Under Robolectric the kill is only recorded, so it can be checked for the current pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // J51: with nothing newer on the box or the update server, a manual check says so.
    @Test
    public void noNewerVersionSaysLatest() {
        Activity main = MiscDriver.openSettings();
        MiscDriver.tap(main.findViewById(R.id.rl_check_update));
        assertTrue(AppDriver.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
