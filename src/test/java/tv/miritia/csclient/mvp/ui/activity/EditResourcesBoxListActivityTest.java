/*
 * Gives the box a token and fills its resources, then opens my resources. It deletes a live
 * programme on the listening tab and a saved item on the all tab, checking the box server after
 * each delete.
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
public class EditResourcesBoxListActivityTest {

    // J39: the edit list of my resources deletes a saved live programme and removes a saved item.
    @Test
    public void deletesLiveProgrammeAndSavedItem() {
        Activity main = MineScreens.openMine();
        MineScreens.giveBoxToken(main);
        MineScreens.fillBoxResources();
        View root = MineScreens.openRow(main, R.id.ll_my_resources);
        View mine = MineScreens.page(root, main.getString(R.string.mine_text_listening_side));
        // Waits up to 3 s for the box data to load before any tab is clicked.
        assertTrue(AppDriver.waitFor(() -> MineScreens.texts(mine).contains("守塔人"), 3000));

        // The listening tab must be active so that the manage button edits that tab; after the
        // delete, the server's live programme list must be empty.
        MineScreens.click(mine, main.getString(R.string.mine_text_listening_side));
        MineScreens.deleteInEditList(main, mine.findViewById(R.id.tv_manager), "古典时光");
        assertEquals(0, TestServers.server().livePrograms().size());

        // On the all tab the same manage button edits saved items. Deleting one there clears the
        // saved flag of download 1001 rather than removing the record.
        MineScreens.click(mine, main.getString(R.string.title_category_all));
        MineScreens.deleteInEditList(main, mine.findViewById(R.id.tv_manager), "守塔人");
        assertEquals(false, TestServers.server().downloads().get(1001L).get("saved"));
    }
}
