/*
 * Static helpers used across screens. Package lookups give the app label and version. EventBus
 * posts signal the player and loading states by string key. A progress bar show/hide pair fades
 * out only after an explicit show. Dialogs go onto the activity held in
 * BaseActivity.currentActivity, so that field must point at a live activity before they are
 * called. A string resource flag decides whether the build is international.
 */
package tv.miritia.csclient.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import org.greenrobot.eventbus.EventBus;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.MessageEvent;
import tv.miritia.csclient.mvp.ui.activity.NetworkStatusActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.DefaultDialog;
import tv.miritia.csclient.mvp.ui.dialog.SaveDialog;
import tv.miritia.csclient.mvp.ui.dialog.SaveErrorDialog;

public class AppUtils {

    /**
     * One flag for every progress bar passed in, not one per bar. showProgress sets it and the
     * next hideProgress clears it, which picks a fade over an immediate hide.
     */
    private static boolean progressVisible = false;

    /*
     * 获取App名称
     */
    public static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            return context.getResources().getString(info.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws NameNotFoundException, so callers must expect null.
        return null;
    }

    /*
     * 获取App版本名
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
      * 获取App主版本号
      */
    public static String getMainVersion(Context context) {
        // Keeps the text before the first '-', so "2.3.1-beta" gives "2.3.1" and "2.3.1" comes
        // back whole.
        String versionName = getVersionName(context);
        String[] versionPart = versionName.split("-");
        return versionPart[0];
    }

    /*
     * 获取App版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            int versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 means the package lookup failed.
        return 0;
    }

    /**
     * Each post carries only a string key in a MessageEvent, and subscribers on the default
     * EventBus must match that exact key.
     */
    public static void postOpenPlayer() {
        EventBus.getDefault().post(new MessageEvent("openPlayer"));
    }

    public static void postShowLoading() {
        EventBus.getDefault().post(new MessageEvent("showLoading"));
    }

    public static void postDismissLoading() {
        EventBus.getDefault().post(new MessageEvent("dismissLoading"));
    }

    /**
     * A null bar is ignored. Otherwise the bar shows at once and the flag records that the next
     * hide should fade.
     */
    public static void showProgress(final ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        progressVisible = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(final ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        // After a show, alpha goes from 1 to 0 over 500 ms and the bar becomes GONE only when the
        // animation ends, so it keeps its place during the fade. Without a prior show it is hidden
        // at once with no animation.
        if (progressVisible) {
            progressVisible = false;
            Animation myAnim = new AlphaAnimation(1.0f, 0.0f);
            myAnim.setDuration(500);
            progressBar.startAnimation(myAnim);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's connection icon opens the box's network status screen.
     */
    public static void prepareContext(Context context) {
        context.startActivity(new Intent(context, NetworkStatusActivity.class));
    }

    public static DefaultDialog showTrafficDialog () {
        String tilte = MiritiaApplication.appContext.getString(R.string.dialog_traffic_title);
        String tips = MiritiaApplication.appContext.getString(R.string.dialog_traffic_tips);
        String positiveText = MiritiaApplication.appContext.getString(R.string.dialog_traffic_continue_play);
        String negativeText = MiritiaApplication.appContext.getString(R.string.dialog_traffic_not_play);
        DefaultDialog dialog = DefaultDialog.newInstance(tilte, tips, positiveText, negativeText, false);
        FragmentManager fm =  BaseActivity.currentActivity.getSupportFragmentManager();
        FragmentTransaction ft =fm.beginTransaction();
        ft.add(dialog, "traffic_tip_dialog");
        // commit() only schedules the transaction, so the dialog is not yet attached when this
        // returns; the instance is returned so the caller keeps a handle to it.
        ft.commit();
        return dialog;
    }

    /**
     * Both variants share the tag "ShowCardTipsDialog" and close themselves after 3000 ms, unless
     * the screen has gone by then. new Handler() binds to the calling thread's Looper, so this must
     * run on a thread that has one.
     */
    public static void showCardTips(String toast, boolean isSuccess) {
        if(isSuccess) {
            final SaveDialog saveDialog = SaveDialog.newInstance(toast, true);
            saveDialog.show(BaseActivity.currentActivity.getSupportFragmentManager(), "ShowCardTipsDialog");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isAdded skips a dialog the user already closed. dismissAllowingStateLoss
                    // avoids the exception a plain dismiss throws after the activity has saved its
                    // state.
                    if (saveDialog.isAdded()) {
                        saveDialog.dismissAllowingStateLoss();
                    }
                }
            }, 3000);
        } else {
            final SaveErrorDialog errorDialog = SaveErrorDialog.newInstance(toast, true);
            errorDialog.show(BaseActivity.currentActivity.getSupportFragmentManager(), "ShowCardTipsDialog");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (errorDialog.isAdded()) {
                        errorDialog.dismissAllowingStateLoss();
                    }
                }
            }, 3000);
        }
    }

    public static void showNetError() {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getResources().getString(R.string.text_toast_net_error));
    }

    public static boolean isInternational(){
        // A failed resource lookup is logged and the method returns false. Only the exact text
        // "true" counts, so "TRUE" or "1" also give false.
        String isInternation = "";
        try {
            isInternation = MiritiaApplication.appContext.getString(R.string.isInternational);
        }catch (Exception e){
            e.printStackTrace();
        }

        return TextUtils.equals(isInternation, "true");
    }
}
