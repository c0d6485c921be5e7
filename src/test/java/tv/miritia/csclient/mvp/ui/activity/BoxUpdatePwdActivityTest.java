package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.BoxSteps;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.stubserver.StubServer;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BoxUpdatePwdActivityTest {

    // J44: box manager (after the PIN screen) -> change PIN: old, new, confirm; the box takes the new PIN, and it is the
    // one that logs in next.
    @Test
    public void changedPinIsTheOneThatWorksNext() {
        Activity main = BoxSteps.startWithBox();
        BoxSteps.openMineTab(main).getView().findViewById(R.id.rl_box_manager).performClick();
        MineScreens.passPinScreen(main);
        String token = (String) PreferenceUtils.getPreference(main, "BOX_TOKEN", "");
        BoxSteps.shownFragment(main).getView().findViewById(R.id.rl_update_box_pwd).performClick();
        Activity change = AppDriver.startNext(main);

        BoxSteps.typePin(change, "1234");
        AppDriver.waitFor(() -> !token.equals(PreferenceUtils.getPreference(main, "BOX_TOKEN", "")), 5000);
        BoxSteps.typePin(change, "5678");
        BoxSteps.typePin(change, "5678");

        assertTrue(AppDriver.waitFor(change::isFinishing, 5000));
        assertEquals(StubServer.pinHash("5678"), TestServers.server().pin());
        Activity pin = AppDriver.open(new Intent(main, BoxPermissionsActivity.class));
        BoxSteps.typePin(pin, "5678");
        assertTrue(AppDriver.waitFor(pin::isFinishing, 5000));
    }

    // J44: a digit pressed once too often while the old PIN is checked is ignored, so the change
    // still goes through with the old PIN as typed.
    @Test
    public void extraDigitWhileOldPinIsCheckedIsIgnored() {
        Activity main = BoxSteps.startWithBox();
        Activity change = AppDriver.open(new Intent(main, BoxUpdatePwdActivity.class));

        BoxSteps.typePin(change, "12345");
        AppDriver.waitFor(() -> !"".equals(PreferenceUtils.getPreference(main, "BOX_TOKEN", "")), 5000);
        BoxSteps.typePin(change, "5678");
        BoxSteps.typePin(change, "5678");

        assertTrue(AppDriver.waitFor(change::isFinishing, 5000));
        assertEquals(StubServer.pinHash("5678"), TestServers.server().pin());
    }

    // J44: a confirmation that differs from the new PIN shows the error and changes nothing.
    @Test
    public void differentConfirmationKeepsOldPin() {
        Activity main = BoxSteps.startWithBox();
        Activity change = AppDriver.open(new Intent(main, BoxUpdatePwdActivity.class));

        BoxSteps.typePin(change, "1234");
        AppDriver.waitFor(() -> !"".equals(PreferenceUtils.getPreference(main, "BOX_TOKEN", "")), 5000);
        BoxSteps.typePin(change, "5678");
        BoxSteps.typePin(change, "8765");

        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_error).getVisibility());
        AppDriver.waitFor(() -> false, 300);
        assertEquals(StubServer.pinHash("1234"), TestServers.server().pin());
    }
}
