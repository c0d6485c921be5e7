/*
 * Shows the about screen: the title, the app label from AppUtils and a version line built from a
 * string resource plus " V" and the version name. Top-left finishes, top-right passes the activity
 * context to AppUtils.prepareContext, and repeated taps on the picture open the developer settings
 * screen.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.ToastUtils;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_ver)
    TextView tvVer;

    /**
     * Taps on the picture, counted over the life of this activity; nothing here resets the count.
     */
    private int clickCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.setting_about));
        tvAppName.setText(AppUtils.getAppLabel(this));

        String ver = MiritiaApplication.appContext.getString(R.string.setting_current_version) + " V" + AppUtils.getVersionName(this);
        tvVer.setText(ver);
    }

    @OnClick({R.id.btn_top_left, R.id.btn_top_right, R.id.iv_aw_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(activityContext);
                break;
            case R.id.iv_aw_pic:
                clickCount++;
                // The 13th tap passes this check, and so does each tap after it, so from then on
                // every tap shows the toast and starts DevAppSettingActivity again.
                if (clickCount > 12) {
                    ToastUtils.showShortToast(getResources().getString(R.string.text_setting_developer));
                    Intent intent = new Intent(activityContext, DevAppSettingActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
