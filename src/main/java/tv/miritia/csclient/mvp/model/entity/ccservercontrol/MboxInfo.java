package tv.miritia.csclient.mvp.model.entity.ccservercontrol;

/**
 * 盒子信息
 */
public class MboxInfo {
}
