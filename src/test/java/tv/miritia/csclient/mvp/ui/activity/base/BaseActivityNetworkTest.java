package tv.miritia.csclient.mvp.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityNetworkTest {

    // J55: losing the network shows the no-Wi-Fi icon; when Wi-Fi comes up the app leaves the box
    // and probes for it again, and shows the Wi-Fi icon once the box answers.
    @Test
    public void wifiUpReprobesTheBox() {
        Activity main = AppDriver.startApp();
        assertTrue(AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode() && iconOf(main) == R.drawable.ic_home_btn_wifi, 5000));

        MiscDriver.setWifi(main, false);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_home_btn_wifino, iconOf(main));

        MiscDriver.setWifi(main, true);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast sets the remote mode (no-Wi-Fi icon); only the box's answer brings the icon back.
        assertTrue(AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode() && iconOf(main) == R.drawable.ic_home_btn_wifi, 5000));
    }

    /** The drawable of the main page's top-right button, which shows the Wi-Fi state. */
    private static int iconOf(Activity main) {
        ImageButton button = main.findViewById(R.id.btn_top_right);
        return button.getDrawable() == null ? 0 : Shadows.shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
