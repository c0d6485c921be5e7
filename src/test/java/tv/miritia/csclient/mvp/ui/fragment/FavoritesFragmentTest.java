/*
 * Drives the Mine screen's favourites list in Robolectric. The test marks two titles as
 * favourites, opens the list, narrows it with the event category tab, plays one entry and follows
 * the manage button to the edit activity. Each step reads the rendered list texts or the next
 * started intent, so the steps must run in this order.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.ui.activity.EditFavouriteListActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    // J33: the favourites list by type; a click plays the item; "manage" opens the edit list of the type.
    @Test
    public void listsFavouritesByTypePlaysAndManages() {
        Activity main = MineScreens.openMine();
        MineScreens.favourite(main, "海港音乐会", "新闻广播");
        View list = MineScreens.openRow(main, R.id.ll_collection);
        List<String> all = MineScreens.texts(list);
        assertTrue(all.toString(), all.contains("海港音乐会") && all.contains("新闻广播"));

        // After the event filter, only the concert stays and the news radio title drops out.
        MineScreens.click(list, main.getString(R.string.title_category_event));
        List<String> events = MineScreens.texts(list);
        assertTrue(events.contains("海港音乐会"));
        assertFalse(events.contains("新闻广播"));

        MineScreens.clickRow(list, "海港音乐会");
        // A confirm dialog may or may not appear before playback, so the IfShown variant is used.
        MineScreens.clickDialogIfShown(main, R.id.btn_dialog_confirm);
        assertEquals("c-concert", PlaybackController.getInstance().getPlayingEntity().getIdRef());

        list.findViewById(R.id.tv_manager).performClick();
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EditFavouriteListActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the content type as an int extra; 1006 is expected, and the default
        // 0 would mean the extra was never set.
        assertEquals(1006, edit.getIntExtra("ContentType", 0));
    }
}
