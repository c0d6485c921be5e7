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
        MineScreens.setFavourites("item-movie-1", 1004, 2, "item-ch-news", 1002, 3);
        View list = MineScreens.openRow(main, R.id.ll_collection);
        List<String> all = MineScreens.texts(list);
        assertTrue(all.toString(), all.contains("守塔人") && all.contains("新闻广播"));

        MineScreens.click(list, main.getString(R.string.title_category_movie));
        List<String> movies = MineScreens.texts(list);
        assertTrue(movies.contains("守塔人"));
        assertFalse(movies.contains("新闻广播"));

        MineScreens.clickRow(list, "守塔人");
        MineScreens.clickDialogIfShown(main, R.id.btn_dialog_confirm);
        assertEquals("c-movie-1", PlaybackController.getInstance().getPlayingEntity().getIdRef());

        list.findViewById(R.id.tv_manager).performClick();
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EditFavouriteListActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1004, edit.getIntExtra("ContentType", 0));
    }
}
