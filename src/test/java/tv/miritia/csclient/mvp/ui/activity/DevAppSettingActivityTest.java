/*
 * Drives the developer settings screen under Robolectric: it reaches the screen through settings
 * and the about page, sets a host and port in the default-host dialog, flips the orientation
 * toggle and types coordinates. It then checks the row label, HostManager's default host and the
 * stored preferences. HostManager's saved host and port are static and outlive one test in this
 * JVM, so the values read before the edit go into two fields. restoreDefaultHost puts them back
 * after the test.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class DevAppSettingActivityTest {

    /**
     * Read from HostManager before the dialog changes it. If the test fails before that read, it
     * stays null and nothing is restored.
     */
    private String host;
    private String port;

    /** The saved host is static; later tests in this JVM keep the stand-in server's address. */
    @After
    public void restoreDefaultHost() {
        // Null means the test never recorded the old values, so there is nothing to put back.
        if (host != null) {
            HostManager.setSavedHost(host);
            HostManager.setSavedPort(port);
        }
    }

    // J54: developer settings change the default host and port the app uses when no box is found
    // (and reads at its next start), the screen orientation, and the coordinates the location uses.
    @Test
    public void defaultHostOrientationAndCoordinates() {
        Activity main = MiscDriver.openSettings();
        host = HostManager.savedHost;
        port = HostManager.savedPort;
        MiscDriver.tap(main.findViewById(R.id.rl_about));
        Activity about = AppDriver.startNext(main);
        // Thirteen taps on the about page's picture are how this test reaches the developer
        // screen, which then becomes the next started activity.
        for (int i = 0; i < 13; i++) {
            MiscDriver.tap(about.findViewById(R.id.iv_aw_pic));
        }
        // A controller rather than a bare activity is kept so the test can drive pause and stop
        // itself at the end.
        ActivityController<DevAppSettingActivity> controller = MiscDriver.startNextControlled(about, DevAppSettingActivity.class);
        DevAppSettingActivity dev = controller.get();
        MiscDriver.show(dev, "developer-settings");
        RecyclerView rows = dev.findViewById(R.id.rv_app_list);

        // Child 2 is the default host row and child 3 the orientation row, so these indexes follow
        // the adapter's row order.
        MiscDriver.tap(rows.getChildAt(2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ip_hostname)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_ip_port)).setText("18899");
        // After confirming, the row label, the combined host:port from HostManager and both port
        // preferences must all carry 18899.
        MiscDriver.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        MiscDriver.show(dev, "developer-settings");
        assertEquals("默认主机：127.0.0.1:18899", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("127.0.0.1:18899", HostManager.getDefaultHost());
        assertEquals("18899", PreferenceUtils.getPreference(dev, "esg_www_port", ""));
        assertEquals("18899", PreferenceUtils.getPreference(dev, "account_port", ""));

        // One tap stores landscape and requests landscape from the running activity at once.
        MiscDriver.tap(rows.getChildAt(3).findViewById(R.id.toggle));
        assertEquals("landscape", PreferenceUtils.getPreference(dev, "screen_orientation", ""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dev.getRequestedOrientation());

        ((EditText) dev.findViewById(R.id.et_longitude)).setText("113.25");
        ((EditText) dev.findViewById(R.id.et_latitude)).setText("23.12");
        // The coordinates are only checked after pause and stop, so the test relies on the typed
        // fields being saved by the time the screen stops.
        controller.pause().stop();
        assertEquals("113.25", PreferenceUtils.getPreference(dev, "app_dev_longitude", ""));
        assertEquals("23.12", PreferenceUtils.getPreference(dev, "app_dev_latitude", ""));
    }
}
