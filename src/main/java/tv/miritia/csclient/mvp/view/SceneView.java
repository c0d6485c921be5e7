/*
 * Receives a SceneResponse or an error message string.
 */
package tv.miritia.csclient.mvp.view;

import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;

public interface SceneView extends BaseView {
    void showScene(SceneResponse sceneResponse);
    void showSceneError(String message);
}
