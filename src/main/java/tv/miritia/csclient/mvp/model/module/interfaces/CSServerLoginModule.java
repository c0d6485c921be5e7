/*
 * Contract for admin access to the box: log in with a password, or change it given the old one;
 * both return a cancellable Disposable.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

/**
 * Admin login on the box and change of its admin password.
 */
public interface CSServerLoginModule extends BaseModule {

    Disposable login(String password, CSServerLoginListener listener);

    /**
     * Success yields a token just as login does, while failure in both gives the box's
     * CsServerResponse.
     */
    Disposable changPasswd(String oldPassword, String newPassword, CSServerChangPasswdListener listener);

    interface CSServerLoginListener {
        void loginBoxSuccess(String token);

        void loginBoxFailed(CsServerResponse response);
    }

    interface CSServerChangPasswdListener {
        void changPasswdSuccess(String token);

        void changPasswdFailed(CsServerResponse response);
    }
}
