/*
 * Sends an account registration request through the login module and reports the result to the
 * register view. The module's returned handle is kept in disposable. It calls back with either a
 * RegisterResponse or an integer error code, and both paths do nothing when the view is null.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.mvp.view.RegisterView;

public class RegisterPresenter extends BasePresenter<RegisterView, LoginModule> implements LoginModule.OnRegisterFinishedListener {

    public RegisterPresenter(RegisterView view, LoginModule module) {
        super(view, module);
    }

    public void register(AccountRegisterPost accountRegisterPost) {
        disposable = this.model.requestRegister(accountRegisterPost, this);
    }

    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        if (view != null) {
            view.showRegisterResult(registerResponse);
        }
    }

    @Override
    public void onRegisterFailed(int errCode) {
        // The error code is forwarded as is, not turned into a message here.
        if (view != null) {
            view.showRegisterError(errCode);
        }
    }

}
