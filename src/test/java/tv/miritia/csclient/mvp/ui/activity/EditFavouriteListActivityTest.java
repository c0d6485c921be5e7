/*
 * Adds two favourites, deletes one through the favourites page's edit list, and checks that the
 * other stays both on screen and in AccountManager's list.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class EditFavouriteListActivityTest {

    // J34: the edit list selects a favourite and deletes it from the list and the database.
    @Test
    public void deletesSelectedFavourite() {
        Activity main = MineScreens.openMine();
        // Two favourites let the survivor be told apart: exactly one must remain, and its URI must
        // identify the second one added.
        MineScreens.favourite(main, "海港音乐会", "新闻广播");
        // The manage button of the favourites page is the entry point that deleteInEditList
        // drives.
        View manage = MineScreens.openRow(main, R.id.ll_collection).findViewById(R.id.tv_manager);

        View list = MineScreens.deleteInEditList(main, manage, "海港音乐会");
        assertTrue(MineScreens.texts(list).contains("新闻广播"));
        assertEquals(1, AccountManager.getInstance().getFavouriteList().size());
        assertEquals("item-ch-news", AccountManager.getInstance().getFavouriteList().get(0).getUri());
    }
}
