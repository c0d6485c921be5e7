/*
 * Switches the app's UI language from a stored language code and maps those codes to display names
 * and flag drawables. setLanguage and saveLanguage store the code under "selected_language"
 * through PreferenceUtils, and getSavedLanguage reads it back with "en" as the default. On API 26
 * and up, wrapContext builds a separate context that carries the locale. On older releases it
 * changes the shared Resources configuration in place, and applySavedLanguage and setAppLocale
 * always do that. Locale lookup goes through LocaleUtils, which falls back to the device's locale
 * for codes it does not know.
 */
package tv.miritia.csclient.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;

/**
 * LanguageUtils 相关操作
 */
public class LanguageUtils {
    /**
     * 重设应用语言
     */
    public static void setAppLocale(Context context, String lang){
        final Resources resources = context.getResources();
        final Configuration config = resources.getConfiguration();
        // An unsupported or null code does not fail here: getLocaleFor returns the system locale
        // instead.
        final Locale locale = LocaleUtils.getLocaleFor(lang);

        // The locale is set per release, then updateConfiguration applies it on all releases.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            config.setLocale(locale);
        }else{
            config.locale = locale;
        }
        // The Configuration came from these Resources, so the change takes effect for everything
        // that shares them, not just one screen.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static Context wrapContext(Context context, String lang){
        // N_MR1 is API 25, so this branch covers API 26 and up. Those releases get a new context,
        // and older releases get the passed context with its resources changed.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            return createLocaleContext(context, lang);
        }else{
            setAppLocale(context, lang);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createLocaleContext(Context context, String lang){
        // A copy: the given context's own configuration, which other contexts may share, stays as it is.
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        // An empty or null code and a non-empty unsupported code both end up on the system locale,
        // one directly and the other through getLocaleFor.
        final Locale locale = TextUtils.isEmpty(lang) ? LocaleUtils.getSystemLocale() : LocaleUtils.getLocaleFor(lang);
        config.setLocale(locale);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            // This also replaces the process-wide default locale list, which changes what
            // LocaleUtils.getSystemLocale returns afterwards.
            LocaleList.setDefault(new LocaleList(locale));
        }

        // Only the returned context carries the new locale, so the caller has to use it in place
        // of the argument.
        return context.createConfigurationContext(config);
    }

    /**
     * 获取保存的语言
     */
    public static String getSavedLanguage(){
        // The cast holds because the String default makes getPreference take its getString branch.
        String languageCode = (String)PreferenceUtils.getPreference(MiritiaApplication.appContext, "selected_language", "en");
        return languageCode;
    }

    /**
     * 保存语言参数
     */
    public static void saveLanguage(String lang){
        PreferenceUtils.putPreference(MiritiaApplication.appContext, "selected_language", lang);

    }

    /**
     * 设置语言
     */
    public static void setLanguage(String lang){
        // This only stores the code. Nothing here re-applies resources, so the change shows only
        // after wrapContext or applySavedLanguage runs.
        saveLanguage(lang);
    }

    public static boolean isCurrentLanguage(){
        String savedLang = getSavedLanguage();
        String currentLang = MiritiaApplication.appContext.getResources().getConfiguration().locale.getLanguage();
        // Only the language parts are compared, so a saved "en" matches a current "en_US". Both
        // sides go through Locale, so they are normalised the same way.
        return TextUtils.equals(currentLang, new Locale(savedLang).getLanguage());
    }

    public static void applySavedLanguage(){
        String lang = getSavedLanguage();
        Resources resources = MiritiaApplication.appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Unlike setAppLocale, this builds the Locale directly from the saved code. An unsupported
        // code is applied as it is rather than falling back to the system locale.
        config.locale = new Locale(lang);
        resources.updateConfiguration(config, metrics);
    }

    /**
     * Matching is exact and case-sensitive. Any other code, null included, yields the empty
     * string.
     */
    public static String getLanguageName(String code){
        if(TextUtils.equals("zh", code)){
            return "中文";
        }else if(TextUtils.equals("en", code)){
            return "English";
        }else if(TextUtils.equals("fil", code)){
            return "Filipino";
        }else if(TextUtils.equals("th", code)){
            return "ภาษาไทย";
        }else if(TextUtils.equals("km", code)){
            return "ភាសាខ្មែរ";
        }else if(TextUtils.equals("ms", code)){
            return "Bahasa Melayu";
        }else if(TextUtils.equals("vi", code)){
            return "Tiếng Việt";
        }else if(TextUtils.equals("id", code)){
            return "Bahasa Indonesia";
        }
        return "";
    }

    public static int getLanguageFlagRes(String code) {
        if (TextUtils.equals("zh", code)) {
            return R.drawable.language_china;
        } else if (TextUtils.equals("en", code)) {
            return R.drawable.language_english;
        } else if (TextUtils.equals("fil", code)) {
            return R.drawable.language_philippines;
        } else if (TextUtils.equals("th", code)) {
            return R.drawable.language_thailand;
        } else if (TextUtils.equals("km", code)) {
            return R.drawable.language_cambodia;
        } else if (TextUtils.equals("ms", code)) {
            return R.drawable.language_malaysia;
        } else if (TextUtils.equals("vi", code)) {
            return R.drawable.language_vietnam;
        } else if (TextUtils.equals("id", code)) {
            return R.drawable.language_indonesia;
        }
        // -1 is not a valid resource id, so callers need to check for it before using the result
        // as a drawable.
        return -1;
    }
}
