/*
 * Walks the Mine tab of MainActivity once the host manager reports local mode. For each fragment
 * row, the test taps it, reads the fragment now in the container, presses back and checks that
 * MineFragment is shown again. The login and box-manager rows start activities instead, and those
 * are read from the shadow's started-activity queue. Every tap is followed by idling the main
 * looper so that posted work has run before the next check.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.LoginActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;

/** J17: the Mine tab shows the account header and rows that open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    // J17
    @Test
    public void mineTabShowsHeaderAndOpensEachRow() {
        MainActivity main = MainScreen.start();
        // Waits up to 5000 ms for local mode before the tab is opened.
        assertTrue(AppDriver.waitFor(HostManager.getInstance()::isLocalMode, 5000));
        tap(main, R.id.fl_mine);
        // With no login, the header shows the not-logged-in text.
        assertTrue(MainScreen.shows(main, "未登录"));

        assertOpens(main, R.id.ll_collection, FavoritesFragment.class);
        assertOpens(main, R.id.ll_history, HistoryFragment.class);
        assertOpens(main, R.id.ll_my_resources, ResourcesBoxFragment.class);
        assertOpens(main, R.id.rl_setting, SettingFragment.class);
        tap(main, R.id.rl_login);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.rl_box_manager);
        assertEquals(BoxPermissionsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row, checks the screen it shows, and goes back to the Mine tab. */
    private static void assertOpens(MainActivity main, int row, Class<?> screen) {
        tap(main, row);
        assertEquals(screen, main.getSupportFragmentManager().findFragmentById(R.id.fl_container_view).getClass());
        // Back goes as a key-down event straight to the activity, which must pop the row's
        // fragment for the next assert to hold.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(MineFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.fl_container_view).getClass());
    }

    /** A tap, then the main looper runs (ButterKnife takes one click at a time). */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Without idling, the posted click handling and fragment transactions would not have run
        // when the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }
}
