/*
 * Robolectric tests drive registration through the real screens. openRegisterWithCode goes from a
 * fresh main screen, through the Mine tab and the login screen, to the register screen. There it
 * types a mobile number, asks for an SMS code and waits for the sent-code toast. Each test then
 * either completes the form with the code the test server issued for that number or inspects the
 * resend countdown. Each test uses a different mobile number, and assertions read the server's
 * user record and the app's account state.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Mine tab, login row, "register now", a number and its SMS code (J6). */
    private Activity openRegisterWithCode(String mobile) {
        // Starts with no logged-in account, so the Mine tab's login row leads to the login screen
        // rather than to personal info.
        Activity main = AccountDriver.startFresh();
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_login);
        Activity login = AppDriver.startNext(main);
        AccountDriver.click(login, R.id.tv_register_now);
        Activity register = AppDriver.startNext(login);
        AccountDriver.type(register, R.id.et_register_phone, mobile);
        AccountDriver.click(register, R.id.tv_register_send_code);
        // Waits up to 5000 ms for the toast carrying the sent-code text, so the server has issued
        // a code before callers read it with verifyCode.
        AppDriver.waitFor(() -> register.getString(R.string.sended_verify_code).equals(AccountDriver.toast()), 5000);
        return register;
    }

    // J5: register with a mobile number, SMS code and password, then logged in.
    @Test
    public void registersWithSmsCodeThenLogsIn() {
        Activity register = openRegisterWithCode("13900139000");
        // Types the code the server issued for this exact number, so the confirm request carries a
        // valid code.
        AccountDriver.type(register, R.id.et_register_code, TestServers.server().verifyCode("13900139000"));
        AccountDriver.type(register, R.id.et_register_new_psw, "newpass1");
        AccountDriver.click(register, R.id.cb_register_read_protocol);
        AccountDriver.click(register, R.id.btn_register_confirm);

        // The register screen finishing is the sign that the server accepted the registration, so
        // the server and account checks only run after it.
        assertTrue(AppDriver.waitFor(register::isFinishing, 5000));
        // The server keeps the MD5 of the password, so the expected value is CommonUtils.md5 of
        // the typed text, not the text itself.
        assertEquals(CommonUtils.md5("newpass1"), AccountDriver.serverUser("13900139000").password);
        assertEquals("13900139000", AccountManager.getInstance().account.getMobile().getMobileNumber());
        // The number must also be stored under the USER_MOBILE_NUMBER preference, which shows the
        // login was saved beyond the in-memory account.
        assertEquals("13900139000", PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", ""));
    }

    // J6: the code is sent, and the button counts down 60 s before it can send again.
    @Test
    public void sendCodeStartsResendTimer() {
        Activity register = openRegisterWithCode("13900139001");

        assertTrue(TestServers.server().verifyCode("13900139001").matches("\\d{6}"));
        // Advancing the main looper by 1 s lets the countdown tick once; the label then ends with
        // the countdown suffix and the button stops taking clicks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AccountDriver.text(register, R.id.tv_register_send_code).endsWith("s重新发送"));
        assertFalse(register.findViewById(R.id.tv_register_send_code).isClickable());
        // Another 60 s brings the total to 61 s, past the 60 s countdown, so the label returns to
        // the send_code string and the button is clickable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(register.getString(R.string.send_code), AccountDriver.text(register, R.id.tv_register_send_code));
        assertTrue(register.findViewById(R.id.tv_register_send_code).isClickable());
    }

    // J5: a wrong SMS code is refused by the server and shown; nothing is registered.
    @Test
    public void wrongCodeShowsError() {
        Activity register = openRegisterWithCode("13900139002");
        String code = TestServers.server().verifyCode("13900139002");
        // Picks a code that cannot match the issued one: "111111" if the server happened to issue
        // "000000", otherwise "000000".
        AccountDriver.type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        AccountDriver.type(register, R.id.et_register_new_psw, "newpass1");
        AccountDriver.click(register, R.id.cb_register_read_protocol);
        AccountDriver.click(register, R.id.btn_register_confirm);

        assertTrue(AppDriver.waitFor(() -> register.getString(R.string.verify_code_error).equals(AccountDriver.toast()), 5000));
        // A null server user shows that no account was created for the number after the refused
        // code.
        assertNull(AccountDriver.serverUser("13900139002"));
        assertFalse(register.isFinishing());
    }
}
