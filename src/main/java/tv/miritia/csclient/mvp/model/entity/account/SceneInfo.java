package tv.miritia.csclient.mvp.model.entity.account;

import java.io.Serializable;

/**
 * 场景信息；BaseEntity 可序列化，故此类也实现 Serializable
 */
public class SceneInfo implements Serializable {
}
