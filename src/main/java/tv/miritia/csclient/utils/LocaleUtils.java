/*
 * Maps the supported language codes to Locale objects. For any other code it falls back to the
 * device's primary locale.
 */
package tv.miritia.csclient.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * LocaleUtils 帮助类
 */
public class LocaleUtils {

    /**
     * The keys are the same eight codes LanguageUtils names and flags. The 7 passed to the
     * constructor is only an initial capacity, and the map grows to hold all eight.
     */
    private static Map<String, Locale> localeMap = new HashMap<String, Locale>(7){
        {
            put("zh", new Locale("zh"));          //chinese
            put("en", new Locale("en"));          //english
            put("fil", new Locale("fil"));          //philippines
            put("th", new Locale("th"));          //thailand
            put("km", new Locale("km"));          //cambodia
            put("ms", new Locale("ms"));          //malaysia
            put("vi", new Locale("vi"));          //vietnam
            put("id", new Locale("id"));          //indonesia
        }
    };

    public static boolean isSupportedLanguage(String lang){

        // The lookup is case-sensitive, and a null code returns false.
        return localeMap.containsKey(lang);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getLocaleFor(String lang){
        if(isSupportedLanguage(lang)){
            return localeMap.get(lang);
        }

        return getSystemLocale();

    }

    public static Locale getSystemLocale(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On API 24 and up this is the first entry of the default locale list, which
            // createLocaleContext may have replaced.
            return LocaleList.getDefault().get(0);
        }else{
            return Locale.getDefault();
        }
    }
}
