package tv.miritia.csclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MainScreen;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.NetworkStatusActivity;

/** J15/J16: the home and category tabs render the guide's pages; a tap opens a page. */
@RunWith(RobolectricTestRunner.class)
public class PageControllerTest {

    // J15: the home tab lists the guide; its title bar's connection icon opens the box's network
    // status, as on the other screens.
    @Test
    public void homeTabListsTheGuide() {
        MainActivity main = MainScreen.start();

        String texts = MainScreen.texts(main);
        for (String shown : new String[]{"广播", "新闻广播", "直播电台", "电视", "城市电视", "新闻天气", "天气与新闻", "影院", "夜行列车", "点播", "海港音乐会", "晚间精选"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        MiscDriver.tap(main.findViewById(R.id.btn_top_right));
        assertEquals(NetworkStatusActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // J16
    @Test
    public void categoryTabOpensPages() {
        MainActivity main = MainScreen.start();
        main.findViewById(R.id.fl_category).performClick();
        AppDriver.waitFor(() -> MainScreen.shows(main, "节目"), 2000);
        assertTrue(MainScreen.texts(main).contains("资讯"));

        MainScreen.tap(main, "电视");
        assertTrue(AppDriver.waitFor(() -> MainScreen.shows(main, "城市电视"), 2000));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppDriver.waitFor(() -> !MainScreen.shows(main, "城市电视"), 2000));
    }
}
