/*
 * Lets a user reset their account password with a phone number, a verification code and a new
 * password. Typing in any of the three fields re-runs the silent validators to recolor the confirm
 * button and the send-code text, and clicks go through onViewClicked to either request a code or
 * submit the change. Presenters call back into the view methods: a sent code starts a 60-second
 * CodeCountDownTimer that drives the send-code text, and a completed change triggers a login with
 * the same phone and new password. A successful login stores the credentials and closes the
 * screen. sendCodeIdle is shared by the phone watcher, showResult and resetSendCodeButton so the
 * watcher does not recolor the text during a countdown.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.presenter.LoginPresenter2;
import tv.miritia.csclient.mvp.presenter.UpdateUserPwdPresenter;
import tv.miritia.csclient.mvp.presenter.VerifyCodePresenter;
import tv.miritia.csclient.mvp.view.HttpResultView;
import tv.miritia.csclient.mvp.view.HttpRetryView;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.UpdateUserPwdModuleImpl;
import tv.miritia.csclient.mvp.model.module.VerifyCodeModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.DefaultDialog;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.InputFilters;
import tv.miritia.csclient.utils.PhoneUtil;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.ClearEditText;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;

public class UpdateUserPasswordActivity extends BaseActivity implements LoginView, HttpRetryView, HttpResultView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.et_change_psw_phone)
    ClearEditText etChangePswPhone;
    @BindView(R.id.tv_change_psw_send_code)
    TextView tvChangePswSendCode;
    @BindView(R.id.et_change_psw_code)
    ClearEditText etChangePswCode;
    @BindView(R.id.et_change_psw_new_psw)
    ClearEditText etChangePswNewPsw;
    @BindView(R.id.cb_see_psw)
    CheckBox cbSeePsw;
    @BindView(R.id.btn_change_psw_confirm)
    Button btnChangePswConfirm;
    private AccountManager userManager;
    private UpdateUserPwdPresenter updatePasswordPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    private LoginPresenter2 loginPresenter;
    /**
     * True while no countdown is running; showResult clears it and resetSendCodeButton sets it
     * again, and the phone watcher recolors the send-code text only while it is true.
     */
    private boolean sendCodeIdle=true;
    /**
     * Holds the running countdown so the repeat-password dialog's cancel and onDestroy can stop
     * it; it stays null until the first code is sent.
     */
    private CodeCountDownTimer countDownTimer;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_password;
    }

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.change_password);
        setupTextWatchers();
        // The length filter and MaxLengthWatcher(20) limit the new password while typing, matching
        // the 20-character upper bound checked in isPasswordValid.
        etChangePswNewPsw.setFilters(new InputFilter[]{InputFilters.createLengthFilter()});
        etChangePswNewPsw.addTextChangedListener(new MaxLengthWatcher(20, etChangePswNewPsw));        
    }
    
    private void setupTextWatchers() {
        // After switching between plain and masked display, the cursor is put at the end of the
        // text; the cast holds because an EditText's text is an Editable, which is Spannable.
        cbSeePsw.setOnCheckedChangeListener((button, checked) -> {
            etChangePswNewPsw.setTransformationMethod(checked ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            CharSequence text = etChangePswNewPsw.getText();
            if (!TextUtils.isEmpty(text)) Selection.setSelection((Spannable) text, text.length());
        });
        etChangePswPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: ten typed digits keep the hint color and the eleventh switches to
                // register_code; while a countdown runs the timer owns the color, so this branch
                // is skipped.
                if(sendCodeIdle) {
                    tvChangePswSendCode.setTextColor(!TextUtils.isEmpty(s) && s.length() >= 11 ?
                            ContextCompat.getColor(getApplicationContext(), R.color.register_code) :
                            ContextCompat.getColor(getApplicationContext(), R.color.register_edit_hint_text));
                }
                // All three field watchers end here, so the confirm button's color follows any
                // change in any field.
                updateConfirmButtonColor();
            }
        });
        etChangePswCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonColor();
            }
        });
        etChangePswNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonColor();
            }
        });
    }

    @Override
    protected void initData() {
        userManager = AccountManager.getInstance();
        // The null checks make a repeated initData call reuse the existing presenters instead of
        // creating and initialising new ones.
        if (updatePasswordPresenter == null) {
            updatePasswordPresenter = new UpdateUserPwdPresenter(this,new UpdateUserPwdModuleImpl());
            updatePasswordPresenter.init();
        }
        if (verifyCodePresenter == null) {
            verifyCodePresenter = new VerifyCodePresenter(this,new VerifyCodeModuleImpl());
            verifyCodePresenter.init();
        }
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter2(this,new LoginModuleImpl());
            loginPresenter.init();
        }
    }

    @OnClick({R.id.btn_change_psw_confirm, R.id.btn_top_left, R.id.tv_change_psw_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_psw_confirm:
                submitPasswordChange();
                break;
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.tv_change_psw_send_code:
                sendVerifyCode();
                break;
        }
    }

    private void submitPasswordChange() {
        // The && chain stops at the first failing check, so at most one toast appears, checked in
        // the order phone, password, code.
        if (isPhoneValid(true)&&isPasswordValid(true)&&isVerifyCodeValid(true)) {
            String phone = etChangePswPhone.getText().toString().trim();
            String newPwd = etChangePswNewPsw.getText().toString().trim();
            String verifyCode = etChangePswCode.getText().toString().trim();
            AccountChangePasswordPost accountChangePassword = new AccountChangePasswordPost();
            accountChangePassword.mobileNumber = phone;
            // The new password goes through CommonUtils.md5 before it is put in the request, while
            // the phone and code are sent as trimmed text.
            accountChangePassword.password = CommonUtils.md5(newPwd);
            accountChangePassword.verifyCode = verifyCode;
            updatePasswordPresenter.updateUserPwd(accountChangePassword);
        }
    }
    
    private void sendVerifyCode(){
        // The send-code text stays unclickable from here until showResult or showResultError makes
        // it clickable again.
        if (!isPhoneValid(true)) return;
        requestVerifyCode();
        tvChangePswSendCode.setClickable(false);
    }
    
    /**
     * The three validators share a pattern: with needToast true the first failing reason is
     * toasted, with false they only return the result for button coloring. Here the trimmed code
     * must be exactly 6 characters, so "12345" fails with the 6-digit toast.
     */
    private boolean isVerifyCodeValid(boolean needToast){
        String code = etChangePswCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            if(needToast)ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.verify_code_null));
            return false;
        }
        if(code.length()!=6){
            if(needToast)ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.please_input_6_code));
            return false;
        }else return true;
    }

   private boolean isPasswordValid(boolean needToast){
        String password = etChangePswNewPsw.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            if(needToast)ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.password_null));
            return false;
        }
        // The bounds are inclusive and apply after trimming: "  abc12 " trims to 5 characters and
        // fails, while lengths 6 through 20 pass.
        if (password.length()<6||
                password.length()>20){
            if(needToast) ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string._6_20_psw));
            return false;
        }else return true;
    }
    
    private boolean isPhoneValid(boolean needToast){
        String phone = etChangePswPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            if(needToast)ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.phone_null));
            return false;
        }
        // Any format rule beyond emptiness comes from PhoneUtil.isValid.
        if(!PhoneUtil.isValid(phone)){
            if(needToast)ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.please_input_correct_phone));
            return false;
        }else return true;
    }

    private void requestVerifyCode(){
        String phone = etChangePswPhone.getText().toString().trim();
        verifyCodePresenter.getVerifyCode(phone,2);
    }
    
    private void updateConfirmButtonColor(){
        // Only the text color changes; the button stays clickable, and submitPasswordChange runs
        // the checks again with toasts.
        if(!(isPhoneValid(false)&&isVerifyCodeValid(false)&&isPasswordValid(false))){
            btnChangePswConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_gray));
        }else{
            btnChangePswConfirm.setTextColor(Color.WHITE);
        }
    }
    
    /**
     * Reads phone and password from the fields when it is called, so they must still hold the
     * values just submitted; the password gets the same md5 step as in submitPasswordChange.
     */
    private void requestLogin(){
        Log.e("UpdateUserNameActivity", "requestLogin: 11111111111" );
        String phone = etChangePswPhone.getText().toString().trim();
        String password = etChangePswNewPsw.getText().toString().trim();
        AccountLoginPost accountLogin = new AccountLoginPost();
        accountLogin.mobileNumber = phone;
        accountLogin.password = CommonUtils.md5(password);
        loginPresenter.login(accountLogin);
    }  
    
    /**
     * Reads the fields again after a successful login and stores the phone as typed and the
     * password after AesEncryptor.encrypt, under the USER_MOBILE_NUMBER and USER_PASSWORD
     * preference keys.
     */
    private void saveCredentials(){
        String phone = etChangePswPhone.getText().toString().trim();
        String password = etChangePswNewPsw.getText().toString().trim();
        String newPassword = new AesEncryptor().encrypt(password);
        PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_MOBILE_NUMBER", phone);
        PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_PASSWORD", newPassword);
    }
    
    /**
     * Restores the idle state of the send-code text, including sendCodeIdle, so the phone watcher
     * controls its color again.
     */
    private void resetSendCodeButton(TextView sendCodeBtn){
        sendCodeIdle = true;
        sendCodeBtn.setText(MiritiaApplication.appContext.getString(R.string.send_code));
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.register_code)); 
    }
    
    @Override
    public void showHttpRetry(HttpResult result) {
        // Shows the password-updated toast, then logs in with the new credentials; a successful
        // login ends in showLoginResult.
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.password_been_updated));
        requestLogin();
    }

    @Override
    public void showRetryError(int errCode) {
        // 20005: the new password repeats an earlier one
        if(errCode == 20005){
            // The dialog is added through a fragment transaction on the hosting activity, and its
            // listener is set after commit, which works because commit only schedules the add.
            DefaultDialog defaultDialog = DefaultDialog.newInstance("",
                    MiritiaApplication.appContext.getString(R.string.password_repeat), 
                    MiritiaApplication.appContext.getString(R.string.change_positive), 
                    MiritiaApplication.appContext.getString(R.string.bfp_dialog_cancel), 
                    false);
            FragmentTransaction ft = ((BaseActivity) activityContext).getSupportFragmentManager().beginTransaction();
            ft.add(defaultDialog, "defaultDialog");
            ft.commit();
            defaultDialog.setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onConfirm(View v) {
                    // Confirm logs in with the entered credentials when AccountManager reports no
                    // bound mobile; otherwise it only closes the screen.
                    if(!AccountManager.getInstance().isMobileBound()){
                        requestLogin();
                    }else {
                        finish();
                    }
                }

                @Override
                public void onCancel(View v) {
                    // Cancel resets the whole form: the countdown stops, the send-code text
                    // returns to idle, and all three fields are emptied, which fires the watchers
                    // and greys the confirm button.
                    if (countDownTimer!=null)countDownTimer.cancel();
                    resetSendCodeButton(tvChangePswSendCode);
                    etChangePswNewPsw.setText("");
                    etChangePswCode.setText("");
                    etChangePswPhone.setText("");
                }
            });
        }else {
            // Every other error code is handed to AccountManager to display.
            userManager.showError(errCode);
        }
    }

    @Override
    public void showResult(HttpResult result) {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.sended_verify_code));
        // Starts a 60-second countdown that ticks every second; sendCodeIdle is cleared so the
        // phone watcher leaves the text color to the timer.
        countDownTimer = new CodeCountDownTimer(tvChangePswSendCode,60000,1000);
        countDownTimer.start();
        sendCodeIdle=false;
        // Clickable is restored here, but each tick sets the text unclickable again until
        // onFinish.
        tvChangePswSendCode.setClickable(true);
    }

    @Override
    public void showResultError(String message) {
        // The given message is shown and the text becomes clickable again so the user can retry;
        // no countdown starts on this path.
        ToastUtils.showShortToast(message);
        tvChangePswSendCode.setClickable(true);
    }
    @Override
    public void showLoginProgress() {

    }
    @Override
    public void showLoginResult(LoginResponse response) {
        // Credentials are saved before finish, while the fields still hold the submitted values.
        saveCredentials();
        finish();
    }

    @Override
    public void showLoginError(int errCode) {

    }
    
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can use the activity's getApplicationContext and
     * resetSendCodeButton.
     */
    class CodeCountDownTimer extends CountDownTimer{
        private TextView countdownButton;
        public CodeCountDownTimer(TextView countdownButton,long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
            this.countdownButton = countdownButton;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long l) {
            countdownButton.setClickable(false);
            // Example: l=45000 gives "45s" followed by the resend text, and l=9000 gives "9s"
            // followed by the resend text.
            countdownButton.setText(l/1000+"s"+MiritiaApplication.appContext.getString(R.string.resend_verify_code));
            countdownButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_edit_hint_text));
            SpannableString spanString = new SpannableString(countdownButton.getText().toString());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // The red span covers the first two characters, so "45" in the first example and "9s"
            // in the second.
            spanString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countdownButton.setText(spanString);
        }

        @Override
        public void onFinish() {
            // After the last tick the text returns to the clickable send-code state and the phone
            // watcher resumes coloring it.
            resetSendCodeButton(countdownButton);
        }
    }
}
