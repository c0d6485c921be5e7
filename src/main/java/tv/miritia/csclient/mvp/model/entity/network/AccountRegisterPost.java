/*
 * Registration body; guid and deviceIdentifier travel with the mobile or wx details set by the
 * caller.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 注册请求：手机或微信信息二选一
 */
public class AccountRegisterPost {

    public AccountRegisterMobileInfo mobile;
    public AccountRegisterWxInfo wx;
    public String guid;
    public String deviceIdentifier;
}
