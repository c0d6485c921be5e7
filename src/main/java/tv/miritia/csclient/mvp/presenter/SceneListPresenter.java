/*
 * Receives scene list results and forwards them to the scene view: a response on success and a
 * message on failure. It has no request method of its own; the callbacks run only when it is
 * handed to the module as a SceneListListener.
 */
package tv.miritia.csclient.mvp.presenter;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.module.SceneListModuleImpl;
import tv.miritia.csclient.mvp.model.module.interfaces.SceneListModule;
import tv.miritia.csclient.mvp.view.SceneView;

public class SceneListPresenter extends BasePresenter<SceneView, SceneListModuleImpl> implements SceneListModule.SceneListListener {

    public SceneListPresenter(SceneView view, SceneListModuleImpl model) {
        super(view, model);
    }

    @Override
    public void getSceneListSuccess(SceneResponse response) {
        if (view != null) {
            view.showScene(response);
        }
    }

    @Override
    public void getSceneListFailed(String message) {
        // The view may already be cleared when the failure arrives.
        if (view != null) {
            view.showSceneError(message);
        }
    }

}
