package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.LanguageUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    // J52: the international build opens the language chooser on the first start; choosing
    // English recreates the main screen in English.
    @Test
    public void choosingEnglishRecreatesMainScreenInEnglish() {
        internationalBuild();
        Activity main = AppDriver.startApp();
        Intent request = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity chooser = AppDriver.startNext(main);
        assertTrue(chooser instanceof LanguageActivity);
        MiscDriver.show(chooser, "language");
        assertTrue(MiscDriver.texts(chooser.getWindow().getDecorView()).contains("中文 | English | Filipino"));

        MiscDriver.tap(((RecyclerView) chooser.findViewById(R.id.rv_language)).getChildAt(1));
        assertTrue(chooser.isFinishing());
        assertEquals("en", LanguageUtils.getSavedLanguage());
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(chooser).getResultCode(), null);
        ShadowLooper.idleMainLooper();

        Activity recreated = BaseActivity.currentActivity;
        assertNotSame(main, recreated);
        assertTrue(MiscDriver.texts(recreated.getWindow().getDecorView()).endsWith("Home | Categories | Me"));
    }

    /** The international build differs only in its isInternational string. */
    private static void internationalBuild() {
        final Context base = MiritiaApplication.appContext;
        final Resources resources = base.getResources();
        MiritiaApplication.appContext = new ContextWrapper(base) {
            private final Resources international = new Resources(resources.getAssets(),
                    resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.isInternational ? "true" : super.getString(id);
                }
            };

            @Override
            public Resources getResources() {
                return international;
            }
        };
    }
}
