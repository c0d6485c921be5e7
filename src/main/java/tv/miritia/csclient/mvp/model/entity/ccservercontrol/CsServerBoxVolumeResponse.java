package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 盒子音量调节结果
 */
public class CsServerBoxVolumeResponse extends CsServerResponse {
}
