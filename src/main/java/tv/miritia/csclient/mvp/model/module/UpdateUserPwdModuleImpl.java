/*
 * Sends a password change request through the debug API client and reports the outcome to a
 * listener, either as the server result or as an integer error code. The subscription is stored by
 * onSubscribe and returned, and processPageData does nothing.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserPwdModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.RetrofitException;

public class UpdateUserPwdModuleImpl implements UpdateUserPwdModule {

    private Disposable updateUserPwdDisposable;

    @Override
    public void processPageData(PageList pageList) {
    }

    @Override
    public Disposable updateUserPwd(AccountChangePasswordPost post, final OnUpdateUserPwdFinishedListener listener) {

        ApiClient.getDebug().changePassword(post, new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                updateUserPwdDisposable = d;
            }

            @Override public void onNext(HttpResult updateUserPwdResponse) {
                if(listener != null){
                    // The HttpResult is forwarded without checking its content, so a refusal
                    // carried inside a normal reply still arrives here as success.
                    listener.UpdateUserPwdSuccess(updateUserPwdResponse);
                }
            }

            @Override public void onError(Throwable e) {
                // A RetrofitException passes its errcode to the listener. Every other exception
                // maps to -1, the same fallback the login module uses.
                if(e instanceof RetrofitException){
                    if (listener != null) {
                        listener.UpdateUserPwdFailed(((RetrofitException)e).errcode);
                    }
                }else {
                    if (listener != null) {
                        listener.UpdateUserPwdFailed(-1);
                    }
                }
            }

            @Override public void onComplete() {
            }
        });
        // Returns the field that onSubscribe filled for this request.
        return updateUserPwdDisposable;
    }
}
