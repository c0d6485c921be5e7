package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.network.models.HttpResult;

/**
 * Requests a verify code for a mobile number: useType 1 for registration, 2 for a
 * password change.
 */
public interface VerifyCodeModule extends BaseModule {

    Disposable getVerifyCode(String mobileNumber, int useType, OnVerifyCodeFinishedListener listener);

    interface OnVerifyCodeFinishedListener {
        void onVerifyCodeSuccess(HttpResult response);

        void onVerifyCodeFailed(String message);
    }
}
