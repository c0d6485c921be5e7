/*
 * Login and registration requests, each taking a post entity and returning a Disposable. Login has
 * a third outcome, onPasswordError, kept apart from onLoginFailed, so a login listener must handle
 * all three callbacks. Both failure callbacks carry an int code rather than a message.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;

/**
 * Account login and registration. Failures report the server's code, or -1 when there is none.
 */
public interface LoginModule extends BaseModule {

    Disposable requestLogin(AccountLoginPost alp, OnLoginFinishedListener listener);

    Disposable requestRegister(AccountRegisterPost arp, OnRegisterFinishedListener listener);

    interface OnLoginFinishedListener {
        void onLoginSuccess(LoginResponse loginResponse);

        void onLoginFailed(int errCode);

        void onPasswordError();
    }

    interface OnRegisterFinishedListener {
        void onRegisterSuccess(RegisterResponse registerResponse);

        void onRegisterFailed(int errCode);
    }
}
