/*
 * Uploads a new portrait file and updates the profile through the debug API client, reporting each
 * result to its own listener. Each method stores its subscription in its own field from
 * onSubscribe and returns it, and the two requests do not touch each other's fields.
 * processPageData does nothing.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.UpdateUserInfoModule;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.network.models.HttpResult;

public class UpdateUserInfoModuleImpl implements UpdateUserInfoModule{

    private Disposable updateUserPortraitDisposable;
    private Disposable updateUserNameDisposable;

    @Override
    public void processPageData(PageList pageList) {
    }

    @Override
    public Disposable updateUserPortrait(File file, final OnUpdateUserPortraitFinishedListener listener) {

        // The file is handed to the client as given, and this class makes no size or existence
        // check.
        ApiClient.getDebug().uploadPortrait(file, new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                updateUserPortraitDisposable = d;
            }

            @Override
            public void onNext(HttpResult value) {
                if(listener != null){
                    // Any HttpResult counts as success here, so the listener must read its content
                    // to find a server-side error.
                    listener.UpdateUserPortraitSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    // Only the message reaches the listener, and it can be null for exceptions
                    // built without one.
                    listener.UpdateUserPortraitFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        return updateUserPortraitDisposable;
    }

    /**
     * 修改用户名
     */
    @Override
    public Disposable updateUserName(AccountUpdatePost post, final OnUpdateUserNameFinishedListener listener) {

        // The post is sent unchanged through updateProfile.
        ApiClient.getDebug().updateProfile(post, new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                updateUserNameDisposable = d;
            }

            @Override
            public void onNext(HttpResult value) {
                if(listener != null){
                    // As with the portrait, the result is passed on without checking its contents.
                    listener.OnUpdateUserNameSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(listener != null){
                    listener.OnUpdateUserNameFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

        // Returns the field that onSubscribe filled for this request.
        return updateUserNameDisposable;
    }
}
