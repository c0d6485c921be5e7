/*
 * Settings screen. It toggles and stores the auto-play preference, empties the app's cache
 * directories, opens the about screen, checks for an app update and signs the user out. It acts as
 * both the update view and the login view for two presenters, which initData creates once and then
 * keeps. An update check shows a loading dialog that the result callbacks close. showUpdateInfo
 * converts a CtsUpdateInfo into the same UpdateAppResponse that UpdateManager receives in
 * showUpdateResult, and showUpdateError retries through checkUpdateApp. Sign-out goes through a
 * confirmation dialog; its confirm button clears the stored credentials and returns to the main
 * list.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.UpdateManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.module.CheckUpdateAppModuleImpl;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.presenter.CheckUpdatePresenter;
import tv.miritia.csclient.mvp.presenter.LoginPresenter2;
import tv.miritia.csclient.mvp.ui.activity.AboutAppActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.DefaultDialog;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.mvp.view.UpdateView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.FileUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.widget.view.LoadingDialog;

/**
 * 设置
 */

public class SettingFragment extends BaseFragment implements UpdateView, LoginView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_auto_play)
    TextView tvAutoPlay;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_sign_out)
    RelativeLayout rlSignOut;
    /**
     * Created on the first showLoadingDialog call and reused for every later check.
     */
    private LoadingDialog loadingDialog;
    private CheckUpdatePresenter updatePresenter;
    private LoginPresenter2 loginPresenter;
    /**
     * Holds the AUTO_PLAY preference. initViews reads it, and each tap on the auto-play row flips
     * it and writes it back.
     */
    private boolean autoPlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // false is passed as the default for when AUTO_PLAY has not been stored; the cast expects
        // the stored value to be a Boolean.
        autoPlay = (boolean) PreferenceUtils.getPreference(mainActivity, "AUTO_PLAY", false);
        tvAutoPlay.setText(autoPlay ? MiritiaApplication.appContext.getString(R.string.setting_on) : MiritiaApplication.appContext.getString(R.string.setting_off));
    }

    @Override
    protected void initData() {
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        String setting = MiritiaApplication.appContext.getString(R.string.mine_text_setting);
        tvTitle.setText(setting);

        // The null checks mean that running initData again does not create and init a second
        // presenter of either kind.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
            loginPresenter.init();
        }
        if (updatePresenter == null) {
            updatePresenter = new CheckUpdatePresenter(this, new CheckUpdateAppModuleImpl());
            updatePresenter.init();
        }
        // The sign-out row is hidden when the account has no bound mobile number and stays visible
        // otherwise.
        if(!AccountManager.getInstance().isMobileBound()){
            rlSignOut.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.rl_sign_out, R.id.rl_about,R.id.rl_auto_play,R.id.rl_check_update,R.id.rl_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                popBackStack();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            case R.id.rl_check_update:
                checkUpdate();
                break;
            case R.id.rl_auto_play:
                // Flip, store, then relabel, so the label and the stored value both follow the
                // field. For example, if it was off, one tap stores true and shows the setting_on
                // string.
                autoPlay= !autoPlay;
                PreferenceUtils.putPreference(mainActivity, "AUTO_PLAY",autoPlay);
                tvAutoPlay.setText(autoPlay ? MiritiaApplication.appContext.getString(R.string.setting_on) : MiritiaApplication.appContext.getString(R.string.setting_off));
                break;
            case R.id.rl_about:
                //跳转到关于我们
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
                break;
            case R.id.rl_sign_out:
                showSignOutDialog();
                break;
            case R.id.rl_clear_cache:
                // Empties the cache directories: the guide copies SgManager writes and Glide's
                // image cache.
                for (File dir : new File[]{mainActivity.getExternalCacheDir(), mainActivity.getCacheDir()}) {
                    // A null directory, as getExternalCacheDir may return, or a null from
                    // listFiles is skipped. Only the direct children are passed to
                    // FileUtils.deleteFile; the directories themselves are kept.
                    File[] files = dir != null ? dir.listFiles() : null;
                    for (int i = 0; files != null && i < files.length; i++) {
                        FileUtils.deleteFile(files[i]);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Builds a confirm/cancel dialog from string resources and shows it by adding it in a fragment
     * transaction.
     */
    private void showSignOutDialog() {
        DefaultDialog defaultDialog = DefaultDialog.newInstance(MiritiaApplication.appContext.getString(R.string.setting_sign_out),
                MiritiaApplication.appContext.getString(R.string.setting_are_you_sur_logout),
                MiritiaApplication.appContext.getString(R.string.setting_confirm),
                MiritiaApplication.appContext.getString(R.string.setting_cancel), false
        );
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(defaultDialog, "defaultDialog");
        fragmentTransaction.commit();
        // The listener is set after commit(), which is asynchronous, so it is in place before the
        // dialog is attached and can be tapped.
        defaultDialog.setButtonListener(new BaseDialog.ButtonListener() {
            @Override
            public void onConfirm(View view) {
                // The logout sequence calls login(null) on the presenter, replaces the account
                // with a blank Account, sets the stored mobile number and password to empty
                // strings, pops this fragment and shows the main list. The cast requires the host
                // activity to be a MainActivity.
                loginPresenter.login(null);
                AccountManager.getInstance().account = new Account();
                PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_MOBILE_NUMBER", "");
                PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_PASSWORD", "");
                popBackStack();
                ((MainActivity) getActivity()).showMainList();
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    // check update
    private void checkUpdate() {
        // UpdateManager gets the activity and its options before the request starts, because the
        // update callbacks below hand their responses to it. This check shows messages and is not
        // forced.
        UpdateManager.getInstance().setActivity((BaseActivity) getActivity());
        showLoadingDialog();
        UpdateManager.getInstance().setShowMessages(true);
        UpdateManager.getInstance().setForceUpdate(false);

        // Local mode uses the presenter's Bfp check; otherwise it uses checkUpdateApp.
        if (HostManager.getInstance().isLocalMode()) {
            updatePresenter.checkUpdateAppByBfp();
        } else {
            updatePresenter.checkUpdateApp();
        }
    }

    @Override
    public void showUpdateResult(UpdateAppResponse updateAppResponse) {
        dismissLoadingDialog();
        UpdateManager.getInstance().onUpdateResponse(updateAppResponse);
    }

    @Override
    public void showUpdateFailure(String message) {
        dismissLoadingDialog();
        UpdateManager.getInstance().showNetworkError();
    }

    @Override
    public void showUpdateInfo(CtsUpdateInfo info) {
        dismissLoadingDialog();

        // Turns the CtsUpdateInfo into an UpdateAppResponse so that UpdateManager handles it
        // through the same onUpdateResponse call. The download path is made into a URL by
        // buildCdsUrl, and the force flag and version name are copied across.
        UpdateAppResponse response = new UpdateAppResponse();
        response.setDownload_url(UpdateManager.getInstance().buildCdsUrl(info.getDownload_url()));
        response.setIsForceUpdate(info.isForce_update());
        response.setVersion(info.getVersionName());

        UpdateManager.getInstance().onUpdateResponse(response);
    }

    @Override
    public void showUpdateError(String error) {
        // Retries through checkUpdateApp without dismissing the loading dialog, so the dialog
        // stays up until a later callback dismisses it.
        updatePresenter.checkUpdateApp();
    }

    @Override
    public void showLoginProgress() {

    }

    @Override
    public void showLoginError(int errorCode) {

    }

    @Override
    public void showLoginResult(LoginResponse mobileSetting) {

    }

    /**
     * cancel() is overridden with an empty body, so cancel requests such as the back key do
     * nothing, and the dialog closes only through dismissLoadingDialog. show is skipped while the
     * dialog is already showing, so repeated checks do not open it twice.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity(), MiritiaApplication.appContext.getString(R.string.setting_checking)) {
                @Override
                public void cancel() {

                }
            };

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so any update callback
     * can call it without checking first.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
