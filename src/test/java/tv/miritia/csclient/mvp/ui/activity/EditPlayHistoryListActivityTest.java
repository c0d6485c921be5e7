/*
 * Plays two items from the main screen and waits until both histories are on the server and marked
 * updated locally. It then deletes one through the Mine tab's history edit list. It checks the
 * list and the local histories, then closes the page and opens it again. The reopened page must
 * show only the remaining entry. openHistory serves both the first opening and the reopening.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.PlayDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

@RunWith(RobolectricTestRunner.class)
public class EditPlayHistoryListActivityTest {

    // J36: the history edit list deletes the selected entry from the list, the database and the
    // server, so it stays away when 播放历史 opens again.
    @Test
    public void deletesSelectedHistory() {
        Activity main = MainScreen.start();
        PlayDriver.tapRow(main, "新闻广播");
        PlayDriver.tapRow(main, "音乐广播");
        String userId = AccountManager.getInstance().account.getUserId();
        // The delete starts only once the server holds both entries and each local entry is
        // flagged updated, so it works on a settled state; the limit is 5 s.
        assertTrue(AppDriver.waitFor(() -> TestServers.server().history(userId).size() == 2
                && AccountManager.getInstance().getPlayHistories().stream().allMatch(PlayHistory::getIsUpdated), 5000));
        main.findViewById(R.id.fl_mine).performClick();
        View history = openHistory(main);

        View list = MineScreens.deleteInEditList(main, history.findViewById(R.id.tv_manager), "新闻广播");
        assertTrue(MineScreens.texts(list).contains("音乐广播"));
        List<PlayHistory> left = AccountManager.getInstance().getPlayHistories();
        assertEquals(1, left.size());
        // svc-music is the remaining entry's reference, so the deleted one was the news item.
        assertEquals("svc-music", left.get(0).getIdRef());

        // Closing and reopening makes the page load its list again rather than reuse the edited
        // view.
        history.findViewById(R.id.btn_top_left).performClick();
        View reopened = openHistory(main);
        assertTrue(AppDriver.waitFor(() -> MineScreens.find(reopened, "音乐广播") != null, 3000));
        // Absence is shown by a wait that must time out: 2 s pass without the deleted row
        // appearing.
        assertFalse(AppDriver.waitFor(() -> MineScreens.find(reopened, "新闻广播") != null, 2000));
    }

    /** Opens 播放历史 from the Mine tab once the tab shows. */
    private static View openHistory(Activity main) {
        // The wait's result is ignored; openRow is called whether or not the row appeared within 3
        // s.
        AppDriver.waitFor(() -> main.findViewById(R.id.ll_history) != null, 3000);
        return MineScreens.openRow(main, R.id.ll_history);
    }
}
