/*
 * Tests resetting a password through the login screen's forgot-password path. resetFromLogin
 * registers 13700137000 with oldpass1 on the server and walks to the reset screen. It requests an
 * SMS code, waits until the server holds one and types it with the given new password before
 * confirming. Both tests start from this confirmed form. A new password finishes the screen and
 * logs in; reusing the old one brings up a dialog whose confirm still ends logged in.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.utils.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserPasswordActivityTest {

    /** Login screen's "forgot password", the number, its SMS code and a new password, confirmed. */
    private Activity resetFromLogin(String password) {
        Activity main = AccountDriver.startFresh();
        // The number is registered with the server before the reset flow starts, so the reset has
        // an existing account to change.
        AccountDriver.registerOnServer("13700137000", "oldpass1");
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_login);
        Activity login = AppDriver.startNext(main);
        AccountDriver.click(login, R.id.tv_forget_psw);
        Activity reset = AppDriver.startNext(login);
        AccountDriver.type(reset, R.id.et_change_psw_phone, "13700137000");
        AccountDriver.click(reset, R.id.tv_change_psw_send_code);
        // Waits until the server holds a code for the number, because the next line reads it
        // directly from the server.
        AppDriver.waitFor(() -> TestServers.server().verifyCode("13700137000") != null, 5000);
        AccountDriver.type(reset, R.id.et_change_psw_code, TestServers.server().verifyCode("13700137000"));
        AccountDriver.type(reset, R.id.et_change_psw_new_psw, password);
        AccountDriver.click(reset, R.id.btn_change_psw_confirm);
        return reset;
    }

    // J7: the password is reset by SMS code, then the app logs in with the new one.
    @Test
    public void resetsPasswordBySmsCode() {
        Activity reset = resetFromLogin("newpass2");

        assertTrue(AppDriver.waitFor(reset::isFinishing, 5000));
        // The stored password is the MD5 of the new text, as in registration.
        assertEquals(CommonUtils.md5("newpass2"), AccountDriver.serverUser("13700137000").password);
        assertEquals("13700137000", AccountManager.getInstance().account.getMobile().getMobileNumber());
    }

    // J7: the old password again is refused; the dialog says so and its confirm logs in.
    @Test
    public void sameAsOldPasswordShowsDialog() {
        Activity reset = resetFromLogin("oldpass1");
        // The dialog appears only after the server's reply, so the test waits for it before
        // reading its message.
        assertTrue(AppDriver.waitFor(() -> dialog(reset) != null, 5000));
        TextView message = dialog(reset).getView().findViewById(R.id.tv_dialog_message);
        assertEquals(reset.getString(R.string.password_repeat), message.getText().toString());

        // Confirming the dialog closes the reset screen and leaves a bound mobile account, meaning
        // the app is logged in.
        dialog(reset).getView().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(AppDriver.waitFor(reset::isFinishing, 5000));
        assertTrue(AccountManager.getInstance().isMobileBound());
    }

    private static DialogFragment dialog(Activity activity) {
        // Looks up the fragment tagged "defaultDialog" in the support fragment manager; it returns
        // null until the dialog has been added.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("defaultDialog");
    }
}
