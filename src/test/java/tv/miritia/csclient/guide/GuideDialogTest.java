/*
 * Starts the main screen, takes the latest dialog and checks that it shows the main guide text.
 * Clicking the content's first child must close it. A second app start must not show another
 * dialog.
 */
package tv.miritia.csclient.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;

/** J19: the main screen's first-use guide shows on the first start only and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {

    // J19
    @Test
    public void mainGuideShowsOnceAndClosesOnATap() {
        MainScreen.start();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertNotNull(MineScreens.find(guide.getWindow().getDecorView(), guide.getContext().getString(R.string.guide_main)));

        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(guide.isShowing());

        AppDriver.startApp();
        // ShadowDialog keeps every dialog shown during the test, so a guide shown again would make
        // the count 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
