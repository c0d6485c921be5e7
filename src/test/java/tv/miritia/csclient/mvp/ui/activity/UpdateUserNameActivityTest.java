/*
 * Tests the nickname edit screen opened from the Mine tab of a logged-in main screen.
 * openFromPersonalInfo taps the Mine tab, login row and nickname row, then returns the activity
 * started next. One test saves a new name and checks it on the server and on the Mine tab. The
 * other clears the field and checks that nothing changes.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserNameActivityTest {

    /** Logged in: Mine tab, personal info, change nickname. */
    private Activity openFromPersonalInfo(Activity main) {
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_login);
        AccountDriver.click(main, R.id.rl_update_username);
        return AppDriver.startNext(main);
    }

    // J11: a new nickname is saved on the server and shows on the Mine tab.
    @Test
    public void changesNickname() {
        Activity main = AccountDriver.startLoggedIn("13300133000", "secret123");
        Activity edit = openFromPersonalInfo(main);
        // The field starts with the current nickname, which for a freshly logged-in user equals
        // the mobile number, as the check in the refusal test also shows.
        assertEquals("13300133000", AccountDriver.text(edit, R.id.et_nickname));
        AccountDriver.type(edit, R.id.et_nickname, "Alice");
        AccountDriver.click(edit, R.id.tv_top_right);

        assertTrue(AppDriver.waitFor(edit::isFinishing, 5000));
        assertEquals("Alice", AccountDriver.serverUser("13300133000").nickName);
        // Going back from personal info to the Mine tab must show the name the server saved.
        AccountDriver.click(main, R.id.btn_top_left);
        assertEquals("Alice", AccountDriver.text(main, R.id.tv_user_name));
    }

    // J11: an empty nickname is refused before any request.
    @Test
    public void emptyNicknameIsRefused() {
        Activity edit = openFromPersonalInfo(AccountDriver.startLoggedIn("13300133001", "secret123"));
        AccountDriver.type(edit, R.id.et_nickname, "");
        AccountDriver.click(edit, R.id.tv_top_right);

        // The toast is read at once, with no wait, because the empty name is refused locally
        // before any request.
        assertEquals(edit.getString(R.string.personal_username_can_not_empty), AccountDriver.toast());
        assertFalse(edit.isFinishing());
        // The server's nickname stays at the mobile number, so no update was sent.
        assertEquals("13300133001", AccountDriver.serverUser("13300133001").nickName);
    }
}
