/*
 * Exercises the box downloads page of My resources against the test server. The first test clicks
 * an entry, confirms and passes the PIN screen, then clicks and confirms again. It checks the
 * progress text and the server's download field for file 1001, and a third click pauses the
 * download. The second test has the box finish the download through a direct box call, waits for
 * the row's play icon and checks that playback uses the box's file URL.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.PlaybackController;

@RunWith(RobolectricTestRunner.class)
public class ResourcesBoxDownloadTest {

    // J41: an expired box file downloads after the dialog (the PIN screen first gives the box
    // token), shows its progress, and a second click pauses it, shown as paused.
    @Test
    public void downloadsExpiredFileThenPauses() {
        Activity main = MineScreens.openMine();
        View downloads = MineScreens.openBoxDownloads(main);

        MineScreens.clickRow(downloads, "守塔人");
        MineScreens.clickDialog(main, R.id.btn_dialog_confirm);
        // The first click only leads through the PIN screen, so the row is clicked again to start
        // the download.
        MineScreens.passPinScreen(main);

        MineScreens.clickRow(downloads, "守塔人");
        MineScreens.clickDialog(main, R.id.btn_dialog_confirm);
        assertTrue(AppDriver.waitFor(() -> MineScreens.texts(downloads).contains("下载中"), 3000));
        // These two asserts expect the server's download field for file 1001 to be 1 while
        // downloading and 4 after the pause.
        assertEquals(1, TestServers.server().downloads().get(1001L).get("download"));

        MineScreens.clickRow(downloads, "守塔人");
        assertTrue(AppDriver.waitFor(() -> MineScreens.texts(downloads).contains("已暂停"), 3000));
        assertEquals(4, TestServers.server().downloads().get(1001L).get("download"));
    }

    // J41: a file the box has downloaded plays from the box's copy.
    @Test
    public void playsDownloadedFileFromBox() {
        Activity main = MineScreens.openMine();
        MineScreens.boxCall("v1/managerBfp/download?globalFileId=1001");
        // Waits up to 12000 ms for the server's percentage for file 1001 to reach 100 before the
        // page is opened.
        assertTrue(AppDriver.waitFor(() -> (int) TestServers.server().downloads().get(1001L).get("percentage") == 100, 12000));
        View downloads = MineScreens.openBoxDownloads(main);
        assertTrue(AppDriver.waitFor(() -> MineScreens.row(downloads, "守塔人").findViewById(R.id.iv_can_play).isShown(), 3000));

        MineScreens.clickRow(downloads, "守塔人");
        MineScreens.clickDialogIfShown(main, R.id.btn_dialog_confirm);
        assertEquals("c-movie-1", PlaybackController.getInstance().getPlayingEntity().getIdRef());
        MineScreens.startNextOfApp(main);
        // The URL is also the assert message, so a failure shows the URL that was actually used.
        assertTrue(PlaybackController.getInstance().getCurrentInfo().getPlayUrl(),
                PlaybackController.getInstance().getCurrentInfo().getPlayUrl().contains("/media/bfp-1001.mp4"));
    }
}
