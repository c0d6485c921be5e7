package tv.miritia.csclient;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import tv.miritia.csclient.account.HostManager;

/**
 * Test steps of the box control jobs (J43-J47): the app started with the box found, the Mine tab's
 * rows and the PIN keypad.
 */
public final class BoxSteps {

    private BoxSteps() {
    }

    /** Starts the app and waits until it has found the box (local mode). */
    public static Activity startWithBox() {
        Activity main = AppDriver.startApp();
        assertTrue("box not found", AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode(), 10000));
        return main;
    }

    /** Opens the Mine tab and returns the fragment shown. */
    public static Fragment openMineTab(Activity main) {
        main.findViewById(R.id.fl_mine).performClick();
        AppDriver.waitFor(() -> false, 100);
        return shownFragment(main);
    }

    public static Fragment shownFragment(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_container_view);
    }

    /** Presses the keypad keys of the digits, as the user taps them. */
    public static void typePin(Activity pinScreen, String digits) {
        GridView grid = pinScreen.findViewById(R.id.gridView);
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            grid.performItemClick(grid.getAdapter().getView(key, null, grid), key, key);
        }
    }
}
