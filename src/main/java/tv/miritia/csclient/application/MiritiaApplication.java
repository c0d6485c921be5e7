/*
 * Sets the app's language at each point where a context is attached or configured, and clears two
 * stored location preferences on start. It also sets up Umeng analytics and Logger output.
 * attachBaseContext runs before onCreate, so the static appContext is first the raw base context,
 * then this application, and finally the language-wrapped context. Other classes read that field;
 * AppConfig.lastPlayProgramDir builds its path from it when AppConfig loads.
 */
package tv.miritia.csclient.application;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.PreferenceUtils;

public class MiritiaApplication extends MultiDexApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Both location preferences are removed on every launch, so no later read sees values
        // saved by an earlier run.
        PreferenceUtils.removePreference(appContext, "app_dev_longitude");
        PreferenceUtils.removePreference(appContext, "app_dev_latitude");

        // Builds that are not international force "zh" before the saved language is read on the
        // next line.
        if (!AppUtils.isInternational()) {
            LanguageUtils.setLanguage("zh");
        }
        appContext = LanguageUtils.wrapContext(this, LanguageUtils.getSavedLanguage());

        // 初始化友盟组件
        UMConfigure.init(this, 1, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        Logger.addLogAdapter(new AndroidLogAdapter(
                PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(0)
                    .tag("Miritia")
                    .build()) {

            // Always returns false, so this console adapter prints nothing; only the disk adapter
            // below writes log output.
            @Override
            public boolean isLoggable(int level, String message) {
                return false;
            }
        });

        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy
                .newBuilder()
                .tag("Miritia")
                .build()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        appContext = base;

        String language = LanguageUtils.getSavedLanguage();
        // Above N_MR1 (API 25) the wrapped context is what gets attached. On older versions the
        // base is attached unchanged, and the value returned by wrapContext is discarded.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(LanguageUtils.wrapContext(base, language));
        } else {
            super.attachBaseContext(base);
            LanguageUtils.wrapContext(base, language);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String language = LanguageUtils.getSavedLanguage();
        // Reapplies the saved language after a configuration change; the returned context is not
        // used.
        LanguageUtils.wrapContext(getApplicationContext(), language);
    }
}
