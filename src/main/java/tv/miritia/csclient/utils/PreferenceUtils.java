package tv.miritia.csclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import tv.miritia.csclient.application.MiritiaApplication;

/**
 * SharedPreferences 工具类
 */
public class PreferenceUtils {

    /**
     * 保存数据
     * @param key 键
     * @param object 值
     */
    public static void putPreference(Context context, String key, Object object){

        // Every value lives in the "share_data" file.
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored via toString, so reading them back needs a String default. A
            // null object throws NullPointerException here.
            editor.putString(key, object.toString());
        }

        EditorCommitter.applyEditor(editor);
    }

    /**
     * The Class Method, used to get a reference to the apply method of Editor class.
     */
    private static class EditorCommitter {

        /**
         * The apply method, used to asynchronously commit changes.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * Searches a reference to the apply method in the Editor class.
         *
         * @return The apply method if available, or null otherwise.
         */
        private static Method findApplyMethod() {
            // Looked up once when the class loads. A null result means only commit is used.
            try {
                final Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }

            return null;
        }

        /**
         * If the apply method is available, it calls it; otherwise the changes are committed.
         *
         * @param editor The editor for which changes should be asynchronously committed.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply updates memory at once and writes to disk in the background. If the
                    // invoke fails, commit below writes synchronously instead.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }

    /**
     * 获取数据
     * @param key 键
     * @param defaultObject 默认值
     * @return 获取的结果
     */
    public static Object getPreference(Context context, String key, Object defaultObject){
        SharedPreferences sp = null;
        // A null context falls back to the application context.
        if(context != null){
            sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        }else{
            sp = MiritiaApplication.appContext.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        }

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default type, including null, returns null without reading, so callers that
        // cast the result must pass a typed default.
        return null;
    }

    /**
     * 删除数据
     * @param key 待删除的键
     */
    public static void removePreference(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCommitter.applyEditor(editor);
    }

    public static void saveUserInfo(String Name, String ImgUrl){
        // Both values are saved only when a non-empty nickname is already stored; otherwise the
        // call does nothing.
        String name = (String)PreferenceUtils.getPreference(MiritiaApplication.appContext, "USER_NICKNAME", "");
        if (name == null || name.isEmpty()) {
            return;
        }else {
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_NICKNAME", Name);
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_HEAD_URL", ImgUrl);
        }
    }
}
