/*
 * Login request; the public field names are the request's keys, so renaming a field changes it.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 登录请求：手机号和密码，或微信 openId
 */
public class AccountLoginPost {

    public String mobileNumber;
    public String password;
    public String wxOpenId;
    public String guid;
    public String deviceIdentifier;
}
