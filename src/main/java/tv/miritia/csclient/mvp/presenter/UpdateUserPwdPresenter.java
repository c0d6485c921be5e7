/*
 * Submits a password change and reports the HttpResult or an integer failure code to the retry
 * view. The module's handle goes into disposable, and both callbacks skip the view when it is
 * null.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserPwdModule;
import tv.miritia.csclient.mvp.view.HttpRetryView;
import tv.miritia.csclient.network.models.HttpResult;

public class UpdateUserPwdPresenter extends BasePresenter<HttpRetryView, UpdateUserPwdModule> implements UpdateUserPwdModule.OnUpdateUserPwdFinishedListener {

    public UpdateUserPwdPresenter(HttpRetryView view, UpdateUserPwdModule module) {
        super(view, module);
    }

    @Override
    public void UpdateUserPwdSuccess(HttpResult response) {
        if (view != null) {
            view.showHttpRetry(response);
        }
    }

    /**
     * The integer code is forwarded untranslated.
     */
    @Override
    public void UpdateUserPwdFailed(int i) {
        if (view != null) {
            view.showRetryError(i);
        }
    }

    public void updateUserPwd(AccountChangePasswordPost changePasswordPost) {
        disposable = model.updateUserPwd(changePasswordPost, this);
    }

}
