package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    // J35: the history list shows the account's history from the server, by type; a click plays it.
    @Test
    public void listsServerHistoryByTypeAndPlays() {
        Activity main = MineScreens.openMine();
        String userId = AccountManager.getInstance().account.getUserId();
        PlayHistory played = new PlayHistory();
        played.setUri("item-movie-1");
        played.setIdRef("c-movie-1");
        played.setTitle("守塔人");
        played.setContentType(1004);
        played.setSptContentType(2);
        // What the history sync posts for a programme played earlier on this account.
        new HistoryListModuleImpl().updateHistoryList(Collections.singletonList(played), null);
        assertTrue(AppDriver.waitFor(() -> TestServers.server().history(userId).size() == 1, 5000));

        View list = MineScreens.openRow(main, R.id.ll_history);
        AppDriver.waitFor(() -> MineScreens.find(list, "守塔人") != null, 3000);
        MineScreens.click(list, main.getString(R.string.title_category_movie));
        assertTrue(MineScreens.texts(list).contains("守塔人"));

        MineScreens.clickRow(list, "守塔人");
        MineScreens.clickDialogIfShown(main, R.id.btn_dialog_confirm);
        assertEquals("c-movie-1", PlaybackController.getInstance().getPlayingEntity().getIdRef());
    }
}
