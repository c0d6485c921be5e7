package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Mine tab, login row, the number and password typed, confirm. */
    private Activity submitLogin(Activity main, String mobile, String password) {
        AccountDriver.registerOnServer("13800138000", "secret123");
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_login);
        Activity login = AppDriver.startNext(main);
        AccountDriver.type(login, R.id.et_login_phone, mobile);
        AccountDriver.type(login, R.id.et_login_psw, password);
        AccountDriver.click(login, R.id.btn_login_confirm);
        return login;
    }

    // J4: the Mine tab's login row, number and password, back on the Mine tab logged in.
    @Test
    public void logsInFromMineTab() {
        Activity main = AccountDriver.startFresh();
        Activity login = submitLogin(main, "13800138000", "secret123");
        AppDriver.waitFor(() -> AccountManager.getInstance().isMobileBound(), 5000);
        // The success dialog closes itself after 3 s and the screen finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(login.isFinishing());
        AccountDriver.returnResult(main, login);

        assertEquals("13800138000", AccountDriver.text(main, R.id.tv_user_name));
        assertEquals(AccountDriver.serverUser("13800138000").userId, AccountManager.getInstance().account.getUserId());
        assertEquals("13800138000", PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", ""));
        assertEquals("secret123", new AesEncryptor().decrypt(
                (String) PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "USER_PASSWORD", "")));
    }

    // J4: the server refuses a wrong password; the screen says so and stays.
    @Test
    public void wrongPasswordShowsError() {
        Activity login = submitLogin(AccountDriver.startFresh(), "13800138000", "wrong-pass");

        assertTrue(AppDriver.waitFor(() -> login.getString(R.string.password_error).equals(AccountDriver.toast()), 5000));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isMobileBound());
    }

    // J4: a number that is not a mobile number is refused before any request.
    @Test
    public void invalidNumberIsRefused() {
        Activity login = submitLogin(AccountDriver.startFresh(), "12345", "secret123");

        assertEquals(login.getString(R.string.please_input_correct_phone), AccountDriver.toast());
        assertFalse(login.isFinishing());
    }
}
