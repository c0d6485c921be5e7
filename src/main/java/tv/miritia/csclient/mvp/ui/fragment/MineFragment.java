/*
 * Drives the profile tab: it shows the user header, a cast-mode switch, and entries that lead to
 * other fragments or activities, and as a HistoryView it takes play history from
 * HistoryListPresenter. The header depends on AppUtils.isInternational() and on whether
 * AccountManager reports a bound mobile, and it is redrawn on each onResume. The switch writes
 * PlaybackController's cast mode only while HostManager is in local mode. History reaches
 * showPlayHistory after initData builds the presenter and again after a successful login, and each
 * item is merged into the DatabaseManager store before PlaybackController.loadFirstEntity is
 * called.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.presenter.HistoryListPresenter;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.LoginActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.mvp.view.HistoryView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.ToggleButton;

public class MineFragment extends BaseFragment implements HistoryView{

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tb_box_controller)
    ToggleButton tbBoxController;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    /**
     * Copied from AppUtils.isInternational() in initData; while true, taps on rl_login and
     * iv_user_head do nothing. It is false until initData has run.
     */
    private boolean isGuest;

    /**
     * Built once in initData and reused by onActivityResult to re-query history after a login, so
     * it must be set before that result arrives.
     */
    private HistoryListPresenter historyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected ImageButton getHomeButton() {
        // The base class gets the top right button as its home button; tapping it in onViewClicked
        // calls AppUtils.prepareContext.
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        // The switch starts from PlaybackController's current cast mode, and this state is set
        // before this fragment attaches its listener below.
        if (PlaybackController.getInstance().isCastMode()) {
            tbBoxController.setToggleOn();
        } else {
            tbBoxController.setToggleOff();
        }
        tbBoxController.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Outside local mode the listener calls toggleWithoutStatus, shows the
                // not-connected toast and returns before setCastMode, so cast mode keeps its old
                // value.
                if (!HostManager.getInstance().isLocalMode()) {
                    tbBoxController.toggleWithoutStatus();
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.not_connect_csserver));
                    return;
                }
                // Switching on while isPlaying() is true calls resumeOrStart before cast mode is
                // set; switching off, or switching on while idle, only calls setCastMode.
                if (on && PlaybackController.getInstance().isPlaying()) {
                    PlaybackController.getInstance().resumeOrStart();
                }
                PlaybackController.getInstance().setCastMode(on);
            }
        });
    }

    @Override
    protected void initData() {
        // This screen hides the left button and the title; PersonalInfoFragment shows both.
        btnTopLeft.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        // The null check keeps a single historyPresenter per fragment, so running initData again
        // neither creates nor inits a second one.
        if (null == historyPresenter) {
            historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
            historyPresenter.init();
        }
        isGuest = AppUtils.isInternational();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is re-read each time the fragment resumes, including on return from
        // LoginActivity or UpdateHeadViewActivity, which are started below.
        refreshUserInfo();
    }

    /**
     * Picks one of three header states: the international build gets the default avatar and the
     * app name with the arrow hidden; a bound mobile gets the account's head image URL and
     * nickname; anyone else gets the grey avatar and the not-logged-in text. If the mobile is
     * bound but account is null, the header keeps whatever it last showed.
     */
    private void refreshUserInfo() {
        if(AppUtils.isInternational()) {
            // 国际版
            ImageLoader.loadResourceImageWithOptions(getActivity(), R.drawable.default_avatar, ivUserHead);
            tvUserName.setText(MiritiaApplication.appContext.getString(R.string.app_name));
            // Only this branch changes the arrow's visibility; the other branches leave it as it
            // is.
            ivArrowRight.setVisibility(View.GONE);
        } else {
            // 国内版
            if(AccountManager.getInstance().isMobileBound()) {

                Account account = AccountManager.getInstance().account;

                if (account != null) {
                    ImageLoader.loadHttpOrLocalImage(getActivity(), account.getMobile().getHeadImgUrl(), ivUserHead, R.drawable.default_avatar);
                    String name = account.getMobile().getNickname();
                    tvUserName.setText(name);
                }
            }  else {
                ImageLoader.loadResourceImage(getActivity(), R.drawable.default_avatar_grey, ivUserHead);
                tvUserName.setText(MiritiaApplication.appContext.getString(R.string.mine_text_not_logged_in));
            }
        }
    }

    @OnClick({R.id.btn_top_right, R.id.ll_my_resources, R.id.ll_collection, R.id.ll_history, R.id.rl_box_manager, R.id.rl_setting, R.id.rl_login, R.id.iv_user_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            case R.id.rl_login:
                // Guests stop here. A bound mobile opens PersonalInfoFragment in MainActivity;
                // otherwise LoginActivity starts for a result, which onActivityResult turns into a
                // history query.
                if (isGuest) break;
                if(AccountManager.getInstance().isMobileBound()) {
                    ((MainActivity) getActivity()).showFragment(new PersonalInfoFragment());
                }
                else{
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginActivity.requestCode);
                }
                break;
            case R.id.rl_setting:
                ((MainActivity) getActivity()).showFragment(new SettingFragment());
                break;
            case R.id.rl_box_manager:
                if(HostManager.getInstance().isLocalMode()) {
                    // A non-empty BOX_TOKEN preference opens BoxManagerFragment at once. An empty
                    // one, or the "" default when none is stored, starts BoxPermissionsActivity
                    // with modeSetPassword as the request code, and its RESULT_OK opens
                    // BoxManagerFragment in onActivityResult.
                    String pw = (String) PreferenceUtils.getPreference(getActivity(), "BOX_TOKEN", "");
                    if (!pw.equals("")) {
                        ((MainActivity) getActivity()).showFragment(new BoxManagerFragment());
                    } else {
                        startActivityForResult(new Intent(getActivity(), BoxPermissionsActivity.class), BoxPermissionsActivity.modeSetPassword);
                    }
                } else {
                    // Outside local mode no screen opens, and the user sees only the same toast
                    // the switch shows.
                    ToastUtils.showShortToast(getString(R.string.not_connect_csserver));
                }
                break;
            case R.id.ll_collection:
                ((MainActivity) getActivity()).showFragment(new FavoritesFragment());
                break;
            case R.id.ll_history:
                ((MainActivity) getActivity()).showFragment(new HistoryFragment());
                break;
            case R.id.ll_my_resources:
                ((MainActivity) getActivity()).showFragment(new ResourcesBoxFragment());
                break;
            case R.id.iv_user_head:
                // Same guest and bound-mobile test as rl_login, but a bound user goes to
                // UpdateHeadViewActivity, which is started without a result.
                if(isGuest) break;
                if(AccountManager.getInstance().isMobileBound()) {
                    startActivity(new Intent(getActivity(), UpdateHeadViewActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginActivity.requestCode);
                }
                break;
        }
    }

    /**
     * These deleted, empty, error, message and warning callbacks change nothing here. Only
     * showPlayHistory acts on results.
     */
    @Override
    public void showHistoryDeleted() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only two results act, and only with RESULT_OK: the box password result opens
        // BoxManagerFragment and the login result re-queries history. Any other code, or a
        // cancelled result, does nothing past super.
        if(requestCode == BoxPermissionsActivity.modeSetPassword && resultCode == Activity.RESULT_OK) {// 设置/重置密码
            mainActivity = (MainActivity) getActivity();
            mainActivity.showFragment(new BoxManagerFragment());
        } else if(requestCode == LoginActivity.requestCode && resultCode == Activity.RESULT_OK) {// 登录ok
            historyPresenter.queryHistoryList();
        }
    }

    @Override
    public void showPlayHistory(List<PlayHistory> histories) {
        // A null or empty list changes nothing, and loadFirstEntity is not called.
        if(histories != null && histories.size() > 0) {
            // Example: with three items where only the second is already stored, the loop updates
            // that one and inserts the other two.
            for (int i = 0; i < histories.size(); i++) {// 更新合并播放历史记录
                PlayHistory item = histories.get(i);

                // The boolean from fillFromSavedPlayHistory chooses update or insert, so a stored item
                // is updated rather than added twice. setIsUpdated(true) comes first so both paths
                // store the flag.
                boolean isExist = DatabaseManager.getInstance(MiritiaApplication.appContext).fillFromSavedPlayHistory(item);
                item.setIsUpdated(true);
                if(isExist) {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).updatePlayHistory(item);
                } else {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).insertPlayHistory(item);
                }
            }
            // The whole table is read back after the merge, and its size is only logged.
            List<PlayHistory> historyList = DatabaseManager.getInstance(MiritiaApplication.appContext).queryAllPlayHistory();
            Log.e(logTag, "getHistoryListSuccess: historyList.size=" + historyList.size());

            // Called once, after every item has been written, not once per item.
            PlaybackController.getInstance().loadFirstEntity();
        }
    }

    @Override
    public void showHistoryEmpty() {

    }

    @Override
    public void showHistoryError(String error) {

    }

    @Override
    public void showHistoryMessage(String msg) {

    }

    @Override
    public void showHistoryWarning(String msg) {

    }
}
