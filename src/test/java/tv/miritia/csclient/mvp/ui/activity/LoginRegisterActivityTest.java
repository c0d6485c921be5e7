/*
 * Opens the login or register chooser with an explicit intent and checks where its two buttons
 * lead. A second test checks that the chooser finishes at once when a number is already bound.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    // J8: the chooser, opened by an intent, leads to the login and register screens.
    @Test
    public void chooserOpensLoginAndRegister() {
        Activity main = AccountDriver.startFresh();
        Activity chooser = AppDriver.open(new Intent(main, LoginRegisterActivity.class));

        AccountDriver.click(chooser, R.id.btn_login);
        // The login button is checked only by the intent it starts; the register button is checked
        // by actually starting the next activity.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        AccountDriver.click(chooser, R.id.btn_register);
        assertTrue(AppDriver.startNext(chooser) instanceof RegisterActivity);
    }

    // J8: with a bound number the chooser closes itself.
    @Test
    public void closesWhenLoggedIn() {
        // startLoggedIn binds a number before the chooser opens, which is the condition under
        // which the chooser closes itself.
        Activity main = AccountDriver.startLoggedIn("13600136000", "secret123");
        Activity chooser = AppDriver.open(new Intent(main, LoginRegisterActivity.class));

        // isFinishing right after open shows the chooser called finish during its own start.
        assertTrue(chooser.isFinishing());
    }
}
