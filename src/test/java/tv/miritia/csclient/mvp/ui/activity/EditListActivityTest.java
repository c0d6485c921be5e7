/*
 * Starts a download of file 1001 on the box and opens the box downloads' edit list. It waits for
 * the 下载中 row, selects it, deletes it and passes the PIN screen. It then checks the list and the
 * box's record for the file.
 */
package tv.miritia.csclient.mvp.ui.activity;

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

@RunWith(RobolectricTestRunner.class)
public class EditListActivityTest {

    // J38: the box downloads' edit list deletes the selected file on the box, after the PIN check.
    @Test
    public void deletesSelectedBoxFileAfterPin() {
        Activity main = MineScreens.openMine();
        // The box is told to download file 1001 directly, so the list has an in-progress entry
        // before the screen opens.
        MineScreens.boxCall("v1/managerBfp/download?globalFileId=1001");
        MineScreens.openBoxDownloads(main).findViewById(R.id.tv_manager).performClick();
        Activity edit = AppDriver.startNext(main);
        View list = edit.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test polls for up to 3 s instead of asserting at
        // once.
        assertTrue(AppDriver.waitFor(() -> MineScreens.texts(list).contains("下载中"), 3000));

        MineScreens.selectRow(list, "守塔人");
        edit.findViewById(R.id.btn_bottom_right).performClick();
        // The delete only goes through after the PIN screen.
        MineScreens.passPinScreen(edit);

        assertTrue(AppDriver.waitFor(() -> !MineScreens.texts(list).contains("下载中"), 3000));
        // The box server's record for 1001 must have its download value back at 0.
        assertEquals(0, TestServers.server().downloads().get(1001L).get("download"));
    }
}
