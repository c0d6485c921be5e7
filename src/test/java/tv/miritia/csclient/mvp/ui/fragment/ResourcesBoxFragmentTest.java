/*
 * Fills the test box with resources, opens My resources and checks the downloads page and the
 * saved-items page, whose tabs split saved items from live programmes. A box call then starts a
 * second download. The main looper is advanced 15 seconds so that the fragment's delayed poll runs
 * and shows that download as running.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class ResourcesBoxFragmentTest {

    // J37: my resources: the box's downloads, the saved items and live programmes by tab, progress polled.
    @Test
    public void showsBoxDownloadsSavedItemsAndLiveProgrammes() {
        Activity main = MineScreens.openMine();
        MineScreens.fillBoxResources();
        View root = MineScreens.openRow(main, R.id.ll_my_resources);
        // This page is found by its listening-side label, while the downloads page is found below
        // by a title shown on it.
        View mine = MineScreens.page(root, main.getString(R.string.mine_text_listening_side));
        assertTrue(AppDriver.waitFor(() -> MineScreens.find(root, "夜行列车") != null
                && MineScreens.texts(mine).contains("守塔人"), 3000));
        View downloads = MineScreens.page(root, "夜行列车");
        assertTrue(MineScreens.texts(downloads).contains("守塔人"));
        // The my-resources tab shows the saved item and hides the live programme, and the
        // listening-side tab reverses both.
        MineScreens.click(root, main.getString(R.string.mine_text_my_resources));
        assertTrue(MineScreens.texts(mine).contains("守塔人"));
        assertFalse(MineScreens.texts(mine).contains("古典时光"));
        MineScreens.click(mine, main.getString(R.string.mine_text_listening_side));
        assertTrue(MineScreens.texts(mine).contains("古典时光"));
        assertFalse(MineScreens.texts(mine).contains("守塔人"));

        // Another phone starts a download; the next poll shows it running.
        MineScreens.boxCall("v1/managerBfp/download?globalFileId=1002");
        // Advancing the looper clock by 15 s runs delayed main-looper work, which Robolectric
        // would otherwise hold back.
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppDriver.waitFor(() -> MineScreens.texts(downloads).contains("下载中"), 3000));
    }
}
