/*
 * Login reply as public fields; scenes and customScenes share the SceneInfoResponse type, and
 * userId and accessToken match the fields ScenePost sets.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import java.util.List;

/**
 * 登录结果：用户信息、标签、推荐场景和自定义场景
 */
public class LoginResponse {

    public String userId;
    public String accessToken;
    public String nickName;
    public String headImgUrl;
    public List<TagInfoResponse> tags;
    public List<SceneInfoResponse> scenes;
    public List<SceneInfoResponse> customScenes;
}
