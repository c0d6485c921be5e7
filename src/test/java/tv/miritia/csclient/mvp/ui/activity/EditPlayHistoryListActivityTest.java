package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

@RunWith(RobolectricTestRunner.class)
public class EditPlayHistoryListActivityTest {

    // J36: the history edit list deletes the selected entry from the list and the database.
    @Test
    public void deletesSelectedHistory() {
        Activity main = MineScreens.openMine();
        DatabaseManager db = DatabaseManager.getInstance(MiritiaApplication.appContext);
        db.deletePlayHistories(AccountManager.getInstance().getPlayHistories());
        db.insertPlayHistory(played("item-movie-1", "c-movie-1", "守塔人", 1004));
        db.insertPlayHistory(played("item-ch-news", "svc-news", "新闻广播", 1002));
        View manage = MineScreens.openRow(main, R.id.ll_history).findViewById(R.id.tv_manager);

        View list = MineScreens.deleteInEditList(main, manage, "守塔人");
        assertTrue(MineScreens.texts(list).contains("新闻广播"));
        List<PlayHistory> left = AccountManager.getInstance().getPlayHistories();
        assertEquals(1, left.size());
        assertEquals("svc-news", left.get(0).getIdRef());
    }

    /** A history entry as the player records it. */
    private static PlayHistory played(String uri, String idRef, String title, int contentType) {
        PlayHistory history = new PlayHistory();
        history.setUser_id(AccountManager.getInstance().account.getUserId());
        history.setDate(new java.util.Date());
        history.setUri(uri);
        history.setIdRef(idRef);
        history.setTitle(title);
        history.setContentType(contentType);
        return history;
    }
}
