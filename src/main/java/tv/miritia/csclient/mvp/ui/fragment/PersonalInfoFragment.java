/*
 * Shows the personal information screen: a back button, a title, the bound account's mobile number
 * and three rows that start the username, avatar and password update activities. The number is
 * read from AccountManager when initData runs.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.ui.activity.UpdateHeadViewActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserNameActivity;
import tv.miritia.csclient.mvp.ui.activity.UpdateUserPasswordActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;

/**
 * 个人信息
 */
public class PersonalInfoFragment extends BaseFragment {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected ImageButton getHomeButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Header visibility is the reverse of MineFragment's: the back button and title are shown,
        // and the top right button is hidden, although it is still returned as the home button.
        btnTopLeft.setVisibility(View.VISIBLE);
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.personal_personal_information));

        // Only initData calls this, so the number is not re-read on resume.
        refreshAccount();
    }

    private void refreshAccount() {
        // With no bound mobile, or a null account, tvAccount keeps its layout text.
        if (AccountManager.getInstance().isMobileBound()) {
            Account account = AccountManager.getInstance().account;

            if(account !=  null) {
                String phone = account.getMobile().getMobileNumber();
                tvAccount.setText(phone);
            }
        }
    }

    @OnClick({R.id.btn_top_left, R.id.rl_update_username, R.id.rl_update_avatar, R.id.rl_update_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                // The back button calls popBackStack. The other three rows start activities
                // without expecting a result, so this fragment is not told of their outcome.
                popBackStack();
                break;
            case R.id.rl_update_username:
                startActivity(new Intent(getActivity(), UpdateUserNameActivity.class));
                break;
            case R.id.rl_update_avatar:
                startActivity(new Intent(getActivity(), UpdateHeadViewActivity.class));
                break;
            case R.id.rl_update_password:
                startActivity(new Intent(getActivity(), UpdateUserPasswordActivity.class));
                break;
        }
    }

}
