/*
 * Tests the PIN screen against the test server's box. In the right-PIN test, clicking the box
 * manager row starts the screen for a result and the request intent is kept. After "1234" is
 * typed, the test waits for the screen to finish and checks that the stored BOX_TOKEN is accepted
 * by the server. It then hands the PIN screen's result code back to main by hand and expects the
 * box manager fragment. The wrong-PIN test opens the screen directly and types "4321".
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.BoxSteps;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.mvp.ui.fragment.BoxManagerFragment;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BoxPermissionsActivityTest {

    // J43: the Mine tab's box manager row asks for the PIN; the right PIN logs in to the box,
    // stores its token as BOX_TOKEN and opens the box manager.
    @Test
    public void rightPinStoresTokenAndOpensBoxManager() {
        Activity main = BoxSteps.startWithBox();
        BoxSteps.openMineTab(main).getView().findViewById(R.id.rl_box_manager).performClick();
        ShadowActivity shadow = Shadows.shadowOf(main);
        // peek reads the request without removing it; its intent is needed later to match
        // receiveResult.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        Activity pin = AppDriver.startNext(main);

        BoxSteps.typePin(pin, "1234");

        assertTrue(AppDriver.waitFor(pin::isFinishing, 5000));
        String token = (String) PreferenceUtils.getPreference(main, "BOX_TOKEN", "");
        assertTrue(TestServers.server().acceptsToken(token));
        // Robolectric does not pass a finished activity's result back, so receiveResult gives
        // main's onActivityResult the result code the PIN screen set.
        shadow.receiveResult(request, Shadows.shadowOf(pin).getResultCode(), null);
        // A condition that never holds makes this a 100 ms pause for the fragment switch.
        AppDriver.waitFor(() -> false, 100);
        assertTrue(BoxSteps.shownFragment(main) instanceof BoxManagerFragment);
    }

    // J43: a wrong PIN shows the error, clears the digits and keeps the screen open.
    @Test
    public void wrongPinShowsError() {
        Activity main = BoxSteps.startWithBox();
        Activity pin = AppDriver.open(new Intent(main, BoxPermissionsActivity.class));

        BoxSteps.typePin(pin, "4321");

        View error = pin.findViewById(R.id.tv_error);
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 5000));
        assertEquals("", ((TextView) pin.findViewById(R.id.tv_password1)).getText().toString());
        assertFalse(pin.isFinishing());
        // The "" default comes back when nothing was stored, so this shows the wrong PIN saved no
        // token.
        assertEquals("", PreferenceUtils.getPreference(main, "BOX_TOKEN", ""));
    }
}
