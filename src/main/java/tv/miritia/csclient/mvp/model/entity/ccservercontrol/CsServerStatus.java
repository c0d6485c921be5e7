package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 盒子系统状态
 */
public class CsServerStatus {
}
