/*
 * Login screen that pre-fills the phone and password fields from saved preferences, checks both
 * fields as the user types, and sends an MD5 hash of the password to LoginPresenter2. The
 * presenter reports back through the LoginView callbacks. On success a dialog closes itself after
 * three seconds. When it closes, the typed credentials are saved (password AES-encrypted),
 * RESULT_OK is set and the screen finishes. On failure, AccountManager shows the error for the
 * result code. The register and forgot-password links replace this screen with their own activity.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.orhanobut.logger.Logger;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.presenter.LoginPresenter2;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.SaveDialog;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.InputFilters;
import tv.miritia.csclient.utils.PhoneUtil;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.MaxLengthWatcher;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Created in initData and used for every login request; it answers through showLoginResult or
     * showLoginError.
     */
    private LoginPresenter2 presenter;
    /**
     * 加密解密 工具类
     */
    private AesEncryptor cipherUtil;

    public static int requestCode = 112;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_psw)
    EditText etLoginPsw;
    @BindView(R.id.btn_login_confirm)
    Button btnLoginConfirm;
    @BindView(R.id.tv_register_now)
    TextView tvRegisterNow;
    @BindView(R.id.cb_see_psw)
    CheckBox cbSeePsw;

    /**
     * Returns the top-right button, which initViews hides; leaving this screen is handled by the
     * top-left button through onViewClicked.
     */
    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The presenter is built and initialised before anything else here, so a login request can
        // never reach a null presenter.
        presenter = new LoginPresenter2(this, new LoginModuleImpl());
        presenter.init();
        cipherUtil = new AesEncryptor();
        // Both keys default to an empty string, so a first launch leaves the fields empty; the
        // cast assumes the stored values are Strings.
        String mobileNumber = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext,
                "USER_MOBILE_NUMBER", "");
        String password = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext,
                "USER_PASSWORD", "");
        // Only a non-empty stored value is decrypted, so the empty default never reaches the
        // cipher.
        if (!TextUtils.isEmpty(password))
            password = cipherUtil.decrypt(password);
        // Reads the bound EditText fields, so the views must already be bound when this runs.
        etLoginPhone.setText(mobileNumber);
        etLoginPsw.setText(password);
    }

    @Override
    protected void initViews() {
        btnTopRight.setVisibility(View.GONE);
        tvTitle.setText(MiritiaApplication.appContext.getString(R.string.account_login));
        setListeners();

        // The input filter and the 20-character watcher cap typing at the same upper limit that
        // checkPassword enforces.
        etLoginPsw.setFilters(new InputFilter[]{InputFilters.createLengthFilter()});
        etLoginPsw.addTextChangedListener(new MaxLengthWatcher(20, etLoginPsw));
        etLoginPhone.requestFocus();
        etLoginPhone.setFocusable(true);
        final InputMethodManager imm = (InputMethodManager)activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Posting defers the keyboard request until the field has been laid out and attached,
            // so it can take input.
            etLoginPhone.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(etLoginPhone, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Override
    public void showLoginProgress() {

    }

    /**
     * The response value is not read; only the success dialog and its dismissal path run.
     */
    @Override
    public void showLoginResult(LoginResponse value) {

        final SaveDialog saveSuccessDialog = SaveDialog.newInstance(
                MiritiaApplication.appContext.getString(R.string.login_success), true);
        saveSuccessDialog.show(currentActivity.getSupportFragmentManager(), "SaveSuccessDialog");
        // The handler uses the current thread's looper and dismisses the dialog after 3 * 1000 =
        // 3000 ms, unless the user closes it first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                saveSuccessDialog.dismiss();
            }
        }, 3 * 1000);
        // Saving, setting the result and finishing happen only when the dialog closes, whether by
        // the timer or by the user, so the success message stays visible first.
        saveSuccessDialog.setDismissListener(new BaseDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                saveCredentials();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void showLoginError(int resultCode) {
        // Shows nothing here itself; AccountManager maps the result code to the message the user
        // sees.
        AccountManager.getInstance().showError(resultCode);
    }


    /**
     * Saves the field contents as they are when the dialog closes, trimmed. These are the same
     * inputs that were validated and sent, unless the user edited them in the meantime.
     */
    private void saveCredentials() {
        // 存储用户信息
        String mobileNumber = etLoginPhone.getText().toString().trim();
        String password = etLoginPsw.getText().toString().trim();
        String encryptPwd = cipherUtil.encrypt(password);
        PreferenceUtils.putPreference(MiritiaApplication.appContext,
                "USER_MOBILE_NUMBER", mobileNumber);
        PreferenceUtils.putPreference(MiritiaApplication.appContext,
                "USER_PASSWORD", encryptPwd);
    }

    /**
     * The check short-circuits: if the phone fails, the password is not checked, so at most one
     * toast appears per tap.
     */
    private void attemptLogin() {
        if (checkPhone(true) && checkPassword(true)) {
            requestLogin();
        }
    }

    /**
     * The trimmed password is replaced by its MD5 hash before sending. Since attemptLogin rejects
     * an empty password, the hashing branch always runs on this path.
     */
    private void requestLogin() {
        String mobileNumber = etLoginPhone.getText().toString().trim();
        String password = etLoginPsw.getText().toString().trim();
        Logger.d("RegisterActivityrequestLogin: 1111111111111");

        String md5Password = password;
        if (!TextUtils.isEmpty(password))
            md5Password = CommonUtils.md5(password);
        AccountLoginPost param = new AccountLoginPost();
        param.mobileNumber = mobileNumber;
        param.password = md5Password;
        presenter.login(param);
    }

    private void setListeners() {
        // Switches between visible and masked password text, then puts the cursor back at the end
        // so typing continues after the last character. The Spannable cast holds because EditText
        // content is Editable.
        cbSeePsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etLoginPsw.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

                CharSequence text = etLoginPsw.getText();
                if (!TextUtils.isEmpty(text)) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        // Both watchers recompute the button colour after every edit to either field.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        etLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });
    }

    /**
     * Validates silently and only changes the text colour: white when both fields pass, gray
     * otherwise. The button stays clickable, and attemptLogin repeats the checks with toasts.
     */
    private void refreshConfirmButton() {
        boolean isPhoneRight = checkPhone(false);
        boolean isPswRight = checkPassword(false);


        if (isPhoneRight && isPswRight) {
            btnLoginConfirm.setTextColor(Color.WHITE);
        } else {
            btnLoginConfirm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.register_gray));
        }
    }

    /**
     * Trims first, so a field of spaces counts as empty. Non-empty input must then pass
     * PhoneUtil.isValidPhone, and each failure has its own toast when isShowToast is true.
     */
    private boolean checkPhone(boolean isShowToast) {
        String phone = etLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            if (isShowToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.phone_null));
            }
            return false;
        } else {
            if (!PhoneUtil.isValidPhone(phone)) {
                if (isShowToast) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.please_input_correct_phone));
                }
                return false;
            }
        }
        return true;
    }


    /**
     * The trimmed length must be 6 to 20 inclusive. For example, "abc12" (5) fails with the range
     * toast and "abc123" (6) passes; " abc12 " trims to 5 and also fails.
     */
    private boolean checkPassword(boolean isShowToast) {
        String password = etLoginPsw.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            if (isShowToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.password_null));
            }
            return false;
        } else if (password.length() < 6 || password.length() > 20) {
            if (isShowToast) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string._6_20_psw));
            }
            return false;
        }
        return true;
    }

    /**
     * Register and forgot-password both start their activity, report RESULT_OK and finish this
     * one. The forgot-password view is click-only and has no field.
     */
    @OnClick({R.id.btn_top_left, R.id.btn_login_confirm, R.id.tv_register_now,
            R.id.tv_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_login_confirm:
                attemptLogin();
                break;
            case R.id.tv_register_now:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_forget_psw:
                Intent intent1 = new Intent(LoginActivity.this, UpdateUserPasswordActivity.class);
                startActivity(intent1);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
