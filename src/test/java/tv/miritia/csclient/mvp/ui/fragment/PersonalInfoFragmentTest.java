/*
 * Starts logged in with a phone number and opens the account row from the Mine tab. The test
 * checks that the personal info fragment shows that number and that each of its three edit rows
 * starts its own activity. nextStarted reads the class name of the next intent the shadow
 * recorded, so each check must follow its click.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserNameActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserPasswordActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

    // J10: logged in, the Mine tab's account row shows personal info with the number and its rows.
    @Test
    public void showsNumberAndOpensEditScreens() {
        // The number given here is the one the account field must show.
        Activity main = AccountDriver.startLoggedIn("13400134000", "secret123");
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_login);

        assertEquals(PersonalInfoFragment.class, AccountDriver.current(main).getClass());
        assertEquals("13400134000", AccountDriver.text(main, R.id.tv_account));
        AccountDriver.click(main, R.id.rl_update_username);
        assertEquals(UpdateUserNameActivity.class.getName(), nextStarted(main));
        AccountDriver.click(main, R.id.rl_update_avatar);
        assertEquals(UpdateHeadViewActivity.class.getName(), nextStarted(main));
        AccountDriver.click(main, R.id.rl_update_password);
        assertEquals(UpdateUserPasswordActivity.class.getName(), nextStarted(main));
    }

    /**
     * If no activity was started since the last read, getComponent is called on null and the test
     * fails.
     */
    private static String nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
