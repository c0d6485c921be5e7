/*
 * Requests the scene list for the current account and reports the reply to a listener.
 * getSceneList builds a ScenePost from the user id and access token that AccountManager holds,
 * which the login flow stores, and then posts it through the debug API client. processResult and
 * processPageData have empty bodies.
 */
package tv.miritia.csclient.mvp.model.module;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.mvp.model.entity.network.ScenePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.module.interfaces.SceneListModule;
import tv.miritia.csclient.network.client.ApiClient;

public class SceneListModuleImpl implements SceneListModule {

    private Disposable listDisposable;

    @Override
    public Disposable getSceneList(final SceneListListener listener) {


        ScenePost post = new ScenePost();
        post.setUserId(AccountManager.getInstance().account.getUserId());
        post.setAccessToken(AccountManager.getInstance().account.getAccessToken());

        ApiClient.getDebug().postScene(post, new Observer<SceneResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                listDisposable = d;
            }

            @Override public void onNext(SceneResponse loginResponse) {
                // processResult runs before the listener, but its body is empty, so the reply
                // reaches the listener unchanged.
                processResult(loginResponse);
                if(listener != null){
                    listener.getSceneListSuccess(loginResponse);
                }
            }

            @Override public void onError(Throwable e) {
                if (listener != null) {
                    // The failure text is the exception's toString.
                    listener.getSceneListFailed(e.toString());
                }
            }

            @Override public void onComplete() {
            }
        });
        // Returns the field that onSubscribe filled for this request.
        return listDisposable;
    }

    private void processResult(SceneResponse sceneResponse) {
    }

    @Override
    public void processPageData(PageList pageList) {
    }
}
