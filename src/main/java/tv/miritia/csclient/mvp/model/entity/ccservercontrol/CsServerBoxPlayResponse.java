package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 盒子播放器状态
 */
public class CsServerBoxPlayResponse extends CsServerResponse {
}
