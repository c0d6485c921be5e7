/*
 * Scene list request carrying userId and accessToken, settable but with no getters.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景列表请求
 */
public class ScenePost {

    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
