/*
 * Asks for the programs of one scene, given the user and sceneId.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景节目列表请求
 */
public class SceneEventPost {

    public String userId;
    public int sceneId;
}
