package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.network.models.HttpResult;

/**
 * Change of the account password. Failures report the server's code, or -1 when there is none.
 */
public interface UpdateUserPwdModule extends BaseModule {

    Disposable updateUserPwd(AccountChangePasswordPost post, OnUpdateUserPwdFinishedListener listener);

    interface OnUpdateUserPwdFinishedListener {
        void UpdateUserPwdSuccess(HttpResult response);

        void UpdateUserPwdFailed(int errCode);
    }
}
