package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    // J9: settings' sign out, confirmed in its dialog: the number is forgotten, the device logs in
    // anonymously and the main list shows.
    @Test
    public void signOutForgetsAccount() {
        Activity main = AccountDriver.startLoggedIn("13500135000", "secret123");
        String userId = AccountManager.getInstance().account.getUserId();
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_setting);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_sign_out).getVisibility());
        AccountDriver.click(main, R.id.rl_sign_out);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("defaultDialog");
        dialog.getView().findViewById(R.id.btn_dialog_confirm).performClick();

        assertTrue(AppDriver.waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null, 5000));
        assertFalse(AccountManager.getInstance().isMobileBound());
        assertNotEquals(userId, AccountManager.getInstance().account.getUserId());
        assertEquals("", PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", "x"));
        assertTrue(AccountDriver.current(main) instanceof BaseListFragment);
    }
}
