/*
 * Entry screen with register and login buttons, shown full-screen, each opening its own activity.
 * Every time it returns to the foreground it asks AccountManager whether a mobile number is bound
 * and finishes if so, so a completed login or registration also closes this screen.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;

public class LoginRegisterActivity extends BaseActivity {

    /**
     * Window features and flags are set here, before the layout is applied, because a window
     * feature request must come before the content view is set.
     */
    @Override
    protected void preInit() {
        super.preInit();
        supportRequestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    /**
     * No back button is bound for this screen.
     */
    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    @OnClick({R.id.btn_register, R.id.btn_login})
    public void onViewClicked(View view) {
        // An id that matches neither case leaves intent null and starts nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_register:
                // 注册
                intent = new Intent(activityContext, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // 登录
                intent = new Intent(activityContext, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checked on each resume, including the return from the login or register activity, so this
     * screen closes once an account has a bound mobile number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isMobileBound()) {
            finish();
        }
    }
}
