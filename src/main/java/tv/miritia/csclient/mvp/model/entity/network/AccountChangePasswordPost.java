/*
 * Change-password request; its public fields go out under their own names.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 修改密码请求
 */
public class AccountChangePasswordPost {

    public String mobileNumber;
    public String password;
    public String verifyCode;
}
