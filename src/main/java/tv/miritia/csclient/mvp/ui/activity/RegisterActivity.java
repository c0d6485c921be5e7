/*
 * Runs the phone-number sign-up screen. Three text watchers and the agreement checkbox recolour
 * the confirm button whenever every check passes. A send-code tap asks VerifyCodePresenter for a
 * code and, once the presenter reports success, starts a countdown on the send-code label. Confirm
 * builds an AccountRegisterPost for RegisterPresenter; when registration succeeds, the same phone
 * and password are sent to LoginPresenter2. A successful login stores the phone and an encrypted
 * password in preferences and closes the screen. The presenters report back through the LoginView,
 * RegisterView and HttpResultView methods, and the flags protocolAgreed and sendCodeEnabled are
 * shared between the listeners, the callbacks and the timer.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.presenter.LoginPresenter2;
import tv.miritia.csclient.mvp.presenter.RegisterPresenter;
import tv.miritia.csclient.mvp.presenter.VerifyCodePresenter;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.mvp.view.RegisterView;
import tv.miritia.csclient.mvp.view.HttpResultView;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterMobileInfo;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.VerifyCodeModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.InputFilters;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.PhoneUtil;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;

public class RegisterActivity extends BaseActivity implements LoginView, RegisterView, HttpResultView {

    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.tv_register_send_code)
    TextView tvRegisterSendCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_new_psw)
    EditText etRegisterNewPsw;
    @BindView(R.id.cb_register_read_protocol)
    CheckBox cbRegisterReadProtocol;
    @BindView(R.id.tv_read_detail)
    TextView tvReadDetail;
    @BindView(R.id.btn_register_confirm)
    Button btnRegisterConfirm;
    @BindView(R.id.tv_login_now)
    TextView tvLoginNow;
    @BindView(R.id.cb_see_psw)
    CheckBox cbSeePsw;
    private LoginPresenter2 loginPresenter;
    /**
     * Mirrors the agreement checkbox; both updateConfirmButton and onConfirmClicked test it first,
     * so confirm does nothing while it is false.
     */
    private boolean protocolAgreed;
    /**
     * Holds the AccountManager singleton and is used only to show login error codes; register
     * errors fetch the same singleton directly.
     */
    private AccountManager errorHandler;
    private RegisterPresenter registerPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    /**
     * False while the resend countdown runs, so the phone watcher stops recolouring the send-code
     * label and leaves it to the timer; ResendCodeTimer.onFinish sets it back to true.
     */
    private boolean sendCodeEnabled = true;
    /**
     * Kept so onDestroy can cancel a running countdown; each successful code request replaces it
     * with a new timer.
     */
    private ResendCodeTimer resendCodeTimer;

    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected void initViews() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText("注册");

        // Confirm starts grey because the fields are empty. The button is never disabled: the
        // colour only signals readiness, and onConfirmClicked repeats the checks itself.
        btnRegisterConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_gray));


        setupListeners();
        // The length filter and the 20-character watcher bound the password field, matching the 6
        // to 20 range that checkPassword enforces.
        etRegisterNewPsw.setFilters(new InputFilter[]{InputFilters.createLengthFilter()});
        etRegisterNewPsw.addTextChangedListener(new MaxLengthWatcher(20, etRegisterNewPsw));

        etRegisterPhone.requestFocus();
        etRegisterPhone.setFocusable(true);
        // Posting the showSoftInput call defers it until the current setup pass has finished,
        // after the phone field has requested focus.
        final InputMethodManager inputManager = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            etRegisterPhone.post(new Runnable() {
                @Override
                public void run() {
                    inputManager.showSoftInput(etRegisterPhone, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Override
    protected void initData() {
        errorHandler = AccountManager.getInstance();

        // Each presenter gets this activity as its view callback and is initialised before use;
        // the register presenter gets its own LoginModuleImpl instance.
        loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
        loginPresenter.init();
        registerPresenter = new RegisterPresenter(this, new LoginModuleImpl());
        registerPresenter.init();
        verifyCodePresenter = new VerifyCodePresenter(this, new VerifyCodeModuleImpl());
        verifyCodePresenter.init();

    }

    private void setupListeners() {
        cbSeePsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中时state，显示明文 ，否则隐藏
                etRegisterNewPsw.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text. The cast holds because an EditText's text is an Editable, which
                // is Spannable.
                CharSequence text = etRegisterNewPsw.getText();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection((Spannable) text, text.length());
                }
            }
        });

        cbRegisterReadProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocolAgreed = isChecked;
                updateConfirmButton();
            }
        });

        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sendCodeEnabled) {
                    // Only the colour changes. For example, at 10 characters the label takes the
                    // hint colour and at 11 or more the register_code colour. A tap is still
                    // validated by checkPhone.
                    tvRegisterSendCode.setTextColor(TextUtils.isEmpty(s) == false && s.length() >= 11 ? ContextCompat.getColor(getApplicationContext(), R.color.register_code) : ContextCompat.getColor(getApplicationContext(), R.color.register_edit_hint_text));
                }

                updateConfirmButton();
            }
        });

        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        etRegisterNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }


    /**
     * A single handler for every bound click, dispatched by view id.
     */
    @OnClick({R.id.tv_register_send_code, R.id.btn_register_confirm, R.id.btn_top_left, R.id.tv_login_now, R.id.tv_read_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_send_code:
                onSendCodeClicked();
                break;
            case R.id.btn_register_confirm:
                onConfirmClicked();
                break;
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.tv_login_now:
                // Opening login also finishes this screen, so going back does not return to
                // registration.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * Validates with toasts, sends the request, then makes the label unclickable so repeated taps
     * cannot fire duplicate requests. showResult or showResultError makes it clickable again.
     */
    private void onSendCodeClicked() {
        if (checkPhone(true) == false) {
            return;
        }
        requestVerifyCode();
        tvRegisterSendCode.setClickable(false);
    }

    private void onConfirmClicked() {
        // The && chain short-circuits, so only the first failing check shows a toast. If the
        // protocol is not agreed, nothing is shown at all.
        if (protocolAgreed && checkPhone(true) && checkVerifyCode(true) && checkPassword(true)) {
            requestRegister();
        }
    }

    /**
     * Sends the trimmed phone and code, and the password as CommonUtils.md5 of the trimmed text.
     */
    private void requestRegister() {
        String phone = etRegisterPhone.getText().toString().trim();
        String newPass = etRegisterNewPsw.getText().toString().trim();
        String verifyCode = etRegisterCode.getText().toString().trim();
        AccountRegisterPost arp = new AccountRegisterPost();
        arp.mobile = new AccountRegisterMobileInfo();
        arp.mobile.mobileNumber = phone;
        arp.mobile.password = CommonUtils.md5(newPass);
        arp.mobile.verifyCode = verifyCode;
        registerPresenter.register(arp);

        Log.e("RegisterActivity", "requestRegister");
    }

    /**
     * Re-reads the fields, so it relies on them being unchanged since registration. It hashes the
     * same way as requestRegister so the login password matches the registered one.
     */
    private void requestLogin() {
        String phone = etRegisterPhone.getText().toString().trim();
        String newPass = etRegisterNewPsw.getText().toString().trim();
        AccountLoginPost alp = new AccountLoginPost();
        alp.mobileNumber = phone;
        alp.password = CommonUtils.md5(newPass);
        loginPresenter.login(alp);
    }

    /**
     * The code must be exactly 6 characters after trimming; "12345" fails with the six-digit
     * toast. showToast is false when updateConfirmButton checks silently.
     */
    private boolean checkVerifyCode(boolean showToast) {
        String newCode = etRegisterCode.getText().toString().trim();
        if (TextUtils.isEmpty(newCode)) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.verify_code_null));
            }
            return false;
        }
        if (newCode.length() != 6) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.please_input_6_code));
            }
            return false;
        }
        return true;
    }

    /**
     * Length must be 6 to 20 inclusive after trimming; "abc12" (5) fails and a 20-character
     * password passes. Leading and trailing spaces are neither counted nor sent.
     */
    private boolean checkPassword(boolean showToast) {
        String newPass = etRegisterNewPsw.getText().toString().trim();
        if (TextUtils.isEmpty(newPass)) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.password_null));
            }
            return false;
        }
        if (newPass.length() < 6 || newPass.length() > 20) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string._6_20_psw));
            }
            return false;
        }
        return true;
    }

    /**
     * An empty phone gets its own message; anything else must pass PhoneUtil.isValidPhone.
     */
    private boolean checkPhone(boolean showToast) {
        String phone = etRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.phone_null));
            }
            return false;
        }
        if (PhoneUtil.isValidPhone(phone) == false) {
            if (showToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.please_input_correct_phone));
            }
            return false;
        }
        return true;
    }

    private void requestVerifyCode() {
        String phone = etRegisterPhone.getText().toString().trim();
        verifyCodePresenter.getVerifyCode(phone, 1);
    }

    /**
     * Silent version of the confirm checks, run after every edit and every change to the agreement
     * box.
     */
    private void updateConfirmButton() {
        if (protocolAgreed && checkPhone(false) && checkVerifyCode(false) && checkPassword(false)) {
            btnRegisterConfirm.setTextColor(Color.WHITE);
        } else {
            btnRegisterConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_gray));
        }

    }

    @Override
    public void showRegisterResult(RegisterResponse sr) {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.register_success));
        // Registration success leads straight into a login with the same credentials.
        requestLogin();
    }

    @Override
    public void showRegisterError(int errorCode) {
        AccountManager.getInstance().showError(errorCode);
    }

    @Override
    public void showLoginResult(LoginResponse sr) {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.login_success));
        // Credentials are saved before finish, while the fields still hold the values used to log
        // in.
        saveCredentials();
        finish();
    }

    @Override
    public void showLoginProgress() {

    }

    @Override
    public void showLoginError(int errorCode) {
        errorHandler.showError(errorCode);
    }

    /**
     * Starts a 60000 ms countdown ticking every 1000 ms and clears sendCodeEnabled. The label is
     * made clickable here, but each onTick sets it unclickable again until onFinish.
     */
    @Override
    public void showResult(HttpResult result) {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.sended_verify_code));
        resendCodeTimer = new ResendCodeTimer(tvRegisterSendCode, 60000, 1000);
        resendCodeTimer.start();
        sendCodeEnabled = false;
        tvRegisterSendCode.setClickable(true);
    }

    @Override
    public void showResultError(String errorMsg) {
        // The server message is shown and the label is re-enabled so the user can retry; no
        // countdown starts.
        ToastUtils.showShortToast(errorMsg);
        tvRegisterSendCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch views
        // after the activity is gone.
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Inner class so it can reset the activity's sendCodeEnabled flag and reach
     * getApplicationContext.
     */
    class ResendCodeTimer extends CountDownTimer {
        private TextView button;

        /**
         * @param millisInFuture    表示以“开始”为中心的总时长
         * @param countDownInterval 表示时间间隔
         */
        private ResendCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Integer division truncates, so 45300 ms left shows as "45s" followed by the resend
            // text.
            button.setText(millisUntilFinished / 1000 + "s重新发送");
            button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_edit_hint_text));

            SpannableString spannableString = new SpannableString(button.getText().toString());
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.RED);
            // Colours characters 0 to 2 red: for "45s…" that is the two digits, for "9s…" it
            // covers the digit and the "s".
            spannableString.setSpan(greenSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
        }

        @Override
        public void onFinish() {
            // Re-enables the phone watcher's colouring and restores the label text, click and
            // colour.
            sendCodeEnabled = true;
            button.setText(MiritiaApplication.appContext.getString(R.string.send_code));
            button.setClickable(true);
            button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_code));
        }
    }

    /**
     * Unlike the network calls, which use an md5 hash, this stores the trimmed password encrypted
     * with AesEncryptor, next to the phone number, under fixed preference keys.
     */
    private void saveCredentials() {
        String phone = etRegisterPhone.getText().toString().trim();
        String newPass = etRegisterNewPsw.getText().toString().trim();
        String encryptedPassword = new AesEncryptor().encrypt(newPass);

        PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_MOBILE_NUMBER", phone);
        PreferenceUtils.putPreference(MiritiaApplication.appContext, "USER_PASSWORD", encryptedPassword);
    }
}
