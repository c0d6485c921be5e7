/*
 * Fetches the scene list with no arguments. The listener receives a SceneResponse or a failure
 * message, and the call returns a Disposable.
 */
package tv.miritia.csclient.mvp.model.module.interfaces;

import io.reactivex.disposables.Disposable;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;

/**
 * The user's scene list.
 */
public interface SceneListModule extends BaseModule {

    Disposable getSceneList(SceneListListener listener);

    interface SceneListListener {
        void getSceneListSuccess(SceneResponse response);

        void getSceneListFailed(String message);
    }
}
