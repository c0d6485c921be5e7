package tv.miritia.csclient.mvp.model.entity.network;

import e.b.f;
import e.b.t;
import e.b_2;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

/**
 * @description 封装请求
 */
public interface WxFetchAccessTokenService {

    @f(a = "sns/oauth2/access_token")
    b_2<WxAccount> fetchAccessToken(
            @t(a = "appid") String appid,
            @t(a = "secret") String secret,
            @t(a = "code") String code,
            @t(a = "grant_type") String grant_type
    );

}
