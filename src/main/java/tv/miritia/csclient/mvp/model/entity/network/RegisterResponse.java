/*
 * Registration reply whose single field is the new account's userId.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 注册结果
 */
public class RegisterResponse {

    public String userId;
}
