/*
 * Sends two back presses to the main screen. The first shows a toast and leaves the screen open;
 * the second finishes it and kills the process. NoExit is installed only around the second press,
 * so System.exit throws instead of ending the test JVM. The previous security manager is restored
 * afterwards.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import tv.miritia.csclient.MainScreen;

/** J20 double back on the main screen, in a class (JVM) of its own: the app ends with it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExitTest {

    // J20
    @Test
    public void doubleBackExits() {
        MainActivity main = MainScreen.start();
        // The same ACTION_DOWN event is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // Idling lets the toast be posted before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The previous manager, which may be null, is restored in finally, so code after this runs
        // without NoExit even if the press throws.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(main.isFinishing());
        // ShadowProcess records a kill of the app's own pid rather than ending the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Turns System.exit into an exception, which ActivityStack.exitApp swallows. */
    private static final class NoExit extends SecurityManager {
        /**
         * Allowing every permission check keeps other code working while this manager is
         * installed; only exit is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }
}
