package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.module.interfaces.VerifyCodeModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.network.models.HttpResult;

/**
 * Asks the server to send a verify code to a mobile number. Like registration it goes through the
 * release client, which needs no logged-in account.
 */
public class VerifyCodeModuleImpl extends BaseModuleImpl implements VerifyCodeModule {

    private Disposable verifyCodeDisposable;

    /**
     * @param useType 1 for registration, 2 for a password change
     */
    @Override
    public Disposable getVerifyCode(String mobileNumber, int useType, final OnVerifyCodeFinishedListener listener) {

        ApiClient.getRelease().sendVerifyCode(mobileNumber, useType, new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                verifyCodeDisposable = d;
            }

            @Override
            public void onNext(HttpResult value) {
                if (listener != null) {
                    listener.onVerifyCodeSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // A server code arrives as a RetrofitException whose message is the text for
                    // that code.
                    listener.onVerifyCodeFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return verifyCodeDisposable;
    }
}
