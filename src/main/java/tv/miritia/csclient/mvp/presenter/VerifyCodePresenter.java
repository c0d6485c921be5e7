/*
 * Requests a verification code for a mobile number and use type, then passes the HttpResult or
 * failure message to the result view.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.module.interfaces.VerifyCodeModule;
import tv.miritia.csclient.mvp.view.HttpResultView;
import tv.miritia.csclient.network.models.HttpResult;

public class VerifyCodePresenter extends BasePresenter<HttpResultView, VerifyCodeModule> implements VerifyCodeModule.OnVerifyCodeFinishedListener {

    private boolean loggedIn;

    public VerifyCodePresenter(HttpResultView view, VerifyCodeModule module) {
        super(view, module);
        // The binding state is read once, when the presenter is built.
        loggedIn = AccountManager.getInstance().isMobileBound();
    }

    @Override
    public void onVerifyCodeSuccess(HttpResult response) {
        if (view != null) {
            view.showResult(response);
        }
    }

    @Override
    public void onVerifyCodeFailed(String message) {
        if (view != null) {
            view.showResultError(message);
        }
    }

    /**
     * useType is passed through as given; this class attaches no meaning to its values. The handle
     * replaces disposable, and the result comes back through onVerifyCodeSuccess or
     * onVerifyCodeFailed.
     */
    public void getVerifyCode(String mobileNumber, int useType) {
        disposable = model.getVerifyCode(mobileNumber, useType, this);
    }

}
