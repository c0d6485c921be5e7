/*
 * Retrofit interface that sends an access token and openid by GET to sns/userinfo; the reply
 * parses into WxAccount, as the token call's does.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.account.WxAccount;

/**
 * @description 封装请求
 */
public interface WxFetchUserInfoService {

    @GET("sns/userinfo")
    Call<WxAccount> fetchUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openID
    );

}
