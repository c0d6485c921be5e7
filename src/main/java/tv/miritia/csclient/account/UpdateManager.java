/*
 * Turns the reply from an app update check into either a toast or an update dialog shown in the
 * activity set beforehand. handleUpdate stores the download URL and force flag from the reply and
 * passes them to showUpdateDialog. With force set, either dialog button ends the app through
 * ActivityStack. showMessages decides whether the up-to-date and network-error toasts appear.
 */
package tv.miritia.csclient.account;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.SwappedButtonDialog;
import tv.miritia.csclient.utils.ToastUtils;

public class UpdateManager {
    private static UpdateManager instance;
    private String downloadUrl;
    /**
     * Overwritten from the reply by every handleUpdate, so a value set through setForceUpdate
     * lasts only until the next reply.
     */
    private boolean forceUpdate;
    private boolean showMessages;
    /**
     * Must be set before handleUpdate builds its message, because activity.getString runs there
     * before the null check in showUpdateDialog.
     */
    private BaseActivity activity;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setShowMessages(boolean showMessages) {
        this.showMessages = showMessages;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private UpdateManager(){}
    public static UpdateManager getInstance(){
        if (instance == null){
            instance = new UpdateManager();
        }
        return instance;
    }

    //升级弹窗
    public void onUpdateResponse(UpdateAppResponse response){
        this.handleUpdate(response);
    }

    public void showNetworkError(){
        if (showMessages) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
        }
    }

    public static void showUpdateDialog(String msg, final String url, final boolean forceUpdate, final BaseActivity activity) {
        if (activity == null) {
            return;
        }
        String cancelButton = activity.getString(R.string.negative);
        SwappedButtonDialog dialog = SwappedButtonDialog.newInstance("", msg, activity.getString(R.string.update), cancelButton, false);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "update_dialog");
        ft.commit();
        // commit only schedules the transaction, so the listener set here is in place before the
        // dialog appears.
        dialog.setButtonListener(new BaseDialog.ButtonListener() {
            @Override
            public void onConfirm(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // NEW_TASK is needed because the view intent is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiritiaApplication.appContext.startActivity(intent);
                // For a forced update, the app exits right after the URL is handed off.
                if (forceUpdate) {
                    ActivityStack.getInstance().exitApp();
                }
            }

            @Override
            public void onCancel(View view) {
                if (forceUpdate) {
                    ActivityStack.getInstance().exitApp();
                }
            }
        });
    }
    public void handleUpdate(UpdateAppResponse response) {
        if (response == null) {
            return;
        }

        // A reply without a download URL is treated as up to date; the toast appears only when
        // showMessages is set.
        if (response.getDownload_url() == null || response.getDownload_url().isEmpty()) {
            if (showMessages) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.setting_already_latest_version));
            }
            return;
        }
        downloadUrl = response.getDownload_url();
        forceUpdate = response.getIsForceUpdate();
        // String concatenation binds tighter than ?:, so a forced update shows only
        // update_msg_force. Otherwise the message is update_msg_1, then the version, then a
        // newline, then update_msg_2.
        showUpdateDialog(forceUpdate ? activity.getString(R.string.update_msg_force)
                : activity.getString(R.string.update_msg_1)
                + response.getVersion()
                + "\n" +
                activity.getString(R.string.update_msg_2), downloadUrl, forceUpdate, activity);
    }
    /**
     * The path is appended straight after "cds" with no separator added, so callers must pass
     * their own leading separator; for example, "/list" gives scheme + host + separator +
     * "cds/list".
     */
    public String buildCdsUrl(String path) {
        return HostManager.httpScheme + HostManager.getInstance().getCurrentHost() + HostManager.pathSeparator + "cds" + path;
    }

}
