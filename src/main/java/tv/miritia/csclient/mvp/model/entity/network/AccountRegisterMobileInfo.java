/*
 * Phone sign-up details: mobile number, password and the verify code received.
 */
package tv.miritia.csclient.mvp.model.entity.network;

public class AccountRegisterMobileInfo {

    public String mobileNumber;
    public String password;
    public String verifyCode;
}
