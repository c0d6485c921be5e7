/*
 * Profile update body whose only field is the new nickName.
 */
package tv.miritia.csclient.mvp.model.entity.network;

/**
 * 修改用户资料请求
 */
public class AccountUpdatePost {

    public String nickName;
}
