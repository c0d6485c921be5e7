/*
 * Shows a box-management screen with a back button, a title and one row that opens the
 * password-change activity. The overrides give BaseFragment the layout id and the home button, and
 * initData fills the title. ButterKnife fills the annotated fields and routes clicks on all three
 * ids to onViewClicked, which switches on the view id.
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
import tv.miritia.csclient.mvp.ui.activity.BoxUpdatePwdActivity;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseFragment;
import tv.miritia.csclient.utils.AppUtils;

/**
 * 盒子管理
 */

public class BoxManagerFragment extends BaseFragment {
    
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;

    @Override
    protected ImageButton getHomeButton() {
        // The top-right button is the one handed to the base class as its home button.
        return btnTopRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_manager;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Only the left button and the title are made visible here; the right button keeps the
        // visibility set in the layout.
        btnTopLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.mine_text_tm_box_manage));
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.rl_update_box_pwd})
    public void onViewClicked(View view) {
        // Ids other than the three bound ones fall to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.btn_top_left:
                popBackStack();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(getActivity());
                break;
            case R.id.rl_update_box_pwd:
                // 修改盒子密码
                startActivity(new Intent(getActivity(), BoxUpdatePwdActivity.class));
                break;
            default:
                break;
        }
    }
    
}
