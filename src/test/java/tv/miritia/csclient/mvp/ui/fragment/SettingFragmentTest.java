/*
 * Covers two settings actions. For sign-out, the test starts logged in, opens settings, confirms
 * the default dialog and waits for a new access token. It then checks that the mobile binding, the
 * user id and the stored number have changed and that a list fragment is shown. The second test
 * taps the auto-play row twice, checking both its label and the AUTO_PLAY preference each time,
 * then taps clear cache and expects an empty cache directory.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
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
        // Kept to prove that the account after sign-out is a different one.
        String userId = AccountManager.getInstance().account.getUserId();
        AccountDriver.click(main, R.id.fl_mine);
        AccountDriver.click(main, R.id.rl_setting);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_sign_out).getVisibility());
        AccountDriver.click(main, R.id.rl_sign_out);
        // The confirm dialog is found by its tag in the support fragment manager, and its button
        // is clicked directly.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("defaultDialog");
        dialog.getView().findViewById(R.id.btn_dialog_confirm).performClick();

        // Waits up to 5000 ms for the anonymous login to give the account a token.
        assertTrue(AppDriver.waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null, 5000));
        assertFalse(AccountManager.getInstance().isMobileBound());
        assertNotEquals(userId, AccountManager.getInstance().account.getUserId());
        // The default x means an absent key would fail; only a stored empty string passes.
        assertEquals("", PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "USER_MOBILE_NUMBER", "x"));
        assertTrue(AccountDriver.current(main) instanceof BaseListFragment);
    }

    // J50: the auto-play row stores the setting PlaybackController.autoPlayIfNeeded reads, and the
    // clear-cache row empties the cache directory: the guide copy and Glide's image cache.
    @Test
    public void autoPlayAndClearCache() {
        Activity main = MiscDriver.openSettings();
        File guideCopy = new File(main.getCacheDir(), "spt_international.json");
        File imageCache = new File(main.getCacheDir(), "image_manager_disk_cache");
        // Both entries must exist before clearing, so an empty directory afterwards shows that the
        // clear removed them.
        assertTrue(AppDriver.waitFor(() -> guideCopy.exists() && imageCache.isDirectory(), 5000));

        MiscDriver.tap(main.findViewById(R.id.rl_auto_play));
        assertEquals("开启", ((TextView) main.findViewById(R.id.tv_auto_play)).getText().toString());
        // Each read passes the opposite of the expected value as its default, so the check fails
        // if the key was never written.
        assertEquals(true, PreferenceUtils.getPreference(main, "AUTO_PLAY", false));
        MiscDriver.tap(main.findViewById(R.id.rl_auto_play));
        assertEquals("关闭", ((TextView) main.findViewById(R.id.tv_auto_play)).getText().toString());
        assertEquals(false, PreferenceUtils.getPreference(main, "AUTO_PLAY", true));

        MiscDriver.tap(main.findViewById(R.id.rl_clear_cache));
        // Zero names in the cache directory means the guide copy and the image cache directory are
        // both gone.
        assertEquals(0, main.getCacheDir().list().length);
    }
}
