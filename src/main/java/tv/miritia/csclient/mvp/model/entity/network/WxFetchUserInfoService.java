package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b.t;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

/**
 * @description 封装请求
 */
public interface WxFetchUserInfoService {

    @f(a = "sns/userinfo")
    b_2<WxAccount> fetchUserInfo(
            @t(a = "access_token") String accessToken,
            @t(a = "openid") String openID
    );

}
