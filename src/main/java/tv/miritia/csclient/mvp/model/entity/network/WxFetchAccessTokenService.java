/*
 * Retrofit interface whose GET to sns/oauth2/access_token sends app id, secret, code and grant
 * type as query parameters and parses the reply as WxAccount.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

/**
 * @description 封装请求
 */
public interface WxFetchAccessTokenService {

    @GET("sns/oauth2/access_token")
    Call<WxAccount> fetchAccessToken(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );

}
