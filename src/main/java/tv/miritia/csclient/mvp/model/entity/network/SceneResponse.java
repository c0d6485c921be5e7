package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 场景列表结果
 */
public class SceneResponse {
}
