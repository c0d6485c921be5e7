/*
 * Shows toasts from any thread by posting to a lazily created main-thread Handler. One static
 * Toast is kept so that a new request cancels the previous one.
 */
package tv.miritia.csclient.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import tv.miritia.csclient.application.MiritiaApplication;

/**
 * Toast Helper 在主线程显示
 */
public class ToastUtils {
    private static Handler mainHandler;
    private static Toast toast;

    public static Handler getMainHandler(){
        if(mainHandler == null){
            synchronized (ToastUtils.class){
                // The second check inside the lock stops two racing threads from both creating a
                // Handler.
                if(mainHandler == null){
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void showToast(final String value, final int duration){
        if(toast != null){
            // Only a toast already created by an earlier post can be cancelled here. One whose
            // post has not run yet will still show.
            toast.cancel();
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so no Activity is held by the stored Toast.
                toast = Toast.makeText(MiritiaApplication.appContext, value, duration);
                toast.show();
            }
        });
    }

    public static void showShortToast(String value){
        showToast(value, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String value){
        showToast(value, Toast.LENGTH_LONG);
    }
}
