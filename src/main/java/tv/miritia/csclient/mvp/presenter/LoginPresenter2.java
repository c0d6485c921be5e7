/*
 * Submits a login request and, on success, clears local data when the account was not mobile-bound
 * at construction. It then stores the nickname and avatar URL in preferences and notifies the
 * view.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.LoginModule;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.utils.PreferenceUtils;

public class LoginPresenter2 extends BasePresenter<LoginView, LoginModuleImpl> implements LoginModule.OnLoginFinishedListener {

    /**
     * Read once in the constructor from the account's mobile binding, so later binding changes are
     * not seen by onLoginSuccess.
     */
    private boolean wasLoggedIn;

    public LoginPresenter2(LoginView view, LoginModuleImpl module) {
        super(view, module);
        wasLoggedIn = AccountManager.getInstance().isMobileBound();
    }

    public void login(AccountLoginPost accountLoginPost) {
        // The returned handle replaces disposable; results come back through the listener methods
        // below.
        disposable = this.model.requestLogin(accountLoginPost, this);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        // 如果没登录则清空本地数据
        if (!wasLoggedIn) {
            AccountManager.getInstance().clearDatabase();
        }
        // Runs whether or not the view is set, so preferences are updated even when there is no
        // screen to notify; a null loginResponse would throw here before the view is reached.
        PreferenceUtils.saveUserInfo(loginResponse.nickName, loginResponse.headImgUrl);
        if (view != null) {
            view.showLoginResult(loginResponse);
        }
    }

    @Override
    public void onLoginFailed(int errCode) {
        if (view != null) {
            view.showLoginError(errCode);
        }
    }

    @Override
    public void onPasswordError() {
        if (view != null) {
            view.showLoginProgress();
        }
    }

}
