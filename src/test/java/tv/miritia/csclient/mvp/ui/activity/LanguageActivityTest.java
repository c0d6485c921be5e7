/*
 * Runs the international build's first start, where the main screen comes up in English and starts
 * the language chooser for a result. The test launches the chooser and taps the vi row. It hands
 * the chooser's result back to the main screen by hand and idles the looper. It then checks the
 * recreated main activity, its Mine tab and its settings in Vietnamese. A final start checks that
 * nothing is started, so the chooser does not appear again.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.LanguageUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    // J52: the international build (mvn -Pinternational) starts in English and opens the language
    // chooser on the first start; choosing Vietnamese recreates the main screen in Vietnamese, its
    // Mine tab and settings too, and the next start does not ask again.
    @Test
    public void choosingVietnameseRecreatesMainScreenInVietnamese() {
        Activity main = AppDriver.startApp();
        assertTrue(MiscDriver.texts(main.getWindow().getDecorView()).endsWith("Home | Categories | Me"));
        // The request intent is kept so the result can later be delivered against the same
        // request.
        Intent request = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity chooser = AppDriver.startNext(main);
        assertTrue(chooser instanceof LanguageActivity);
        MiscDriver.show(chooser, "language");
        assertTrue(MiscDriver.texts(chooser.getWindow().getDecorView()).contains("中文 | English | Filipino"));

        // Rows are found by their language tag, not by position, so the row order does not matter.
        MiscDriver.tap(chooser.findViewById(R.id.rv_language).findViewWithTag("vi"));
        assertTrue(chooser.isFinishing());
        assertEquals("vi", LanguageUtils.getSavedLanguage());
        // Robolectric does not pass results between activities on its own, so the chooser's result
        // code goes back by hand; idling the looper then lets the main screen act on it.
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(chooser).getResultCode(), null);
        ShadowLooper.idleMainLooper();

        // Recreation gives a new instance, so the screen is taken from BaseActivity's static
        // current activity; assertNotSame proves it is not the old one.
        Activity recreated = BaseActivity.currentActivity;
        assertNotSame(main, recreated);
        View screen = recreated.getWindow().getDecorView();
        assertTrue(MiscDriver.texts(screen).contains("Phát sóng tuần sau | Ocean Documentary"));
        assertTrue(MiscDriver.texts(screen).endsWith("Trang chủ | Danh mục | Của tôi"));
        MiscDriver.tap(recreated.findViewById(R.id.fl_mine));
        assertTrue(MiscDriver.texts(screen).contains("Yêu thích | Lịch sử phát"));
        MiscDriver.tap(recreated.findViewById(R.id.rl_setting));
        assertTrue(MiscDriver.texts(screen).startsWith("Cài đặt | Tự động phát | Tắt"));

        // A fresh start with the saved language must start no activity at all.
        assertNull(Shadows.shadowOf(AppDriver.startApp()).getNextStartedActivity());
    }
}
