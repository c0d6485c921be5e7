/*
 * Scene summary with public fields and matching getters; sceneId has the same name and type as
 * SceneEventPost.sceneId, used to ask for that scene's programs.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景信息
 */
public class SceneInfoResponse {

    public int sceneId;
    public String name;
    public int duration;
    public String iconUrl;

    public int getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
