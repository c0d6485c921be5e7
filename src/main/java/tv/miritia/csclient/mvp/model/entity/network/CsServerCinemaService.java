/*
 * Retrofit interface for cinema endpoints: a progress query, three per-item actions keyed by a
 * long globalFileId query parameter, and admin login and password change. Every method returns an
 * unexecuted Call, so nothing is sent until the caller runs execute or enqueue.
 */
package tv.miritia.csclient.mvp.model.entity.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;

public interface CsServerCinemaService {

    @GET("v1/query/bfpProgress")
    Call<CinemaProgressResponse> getCinemaProgress();

    /**
     * Download, pause and delete share one shape; only the path selects the action.
     */
    @GET("v1/managerBfp/download")
    Call<CsServerResponse> downloadCinemaItem(@Query("globalFileId") long globalFileId);

    @GET("v1/managerBfp/pauseDownload")
    Call<CsServerResponse> pauseDownloadCinemaItem(@Query("globalFileId") long globalFileId);

    @GET("v1/managerBfp/delete")
    Call<CsServerResponse> deleteCinemaItem(@Query("globalFileId") long globalFileId);

    /**
     * 请求登陆csserver的web进行管理
     * @param passwd  密码
     * @return CsServerResponse
     */
    @GET("v1/admin/login")
    Call<CsServerResponse> login(@Query("passwd") String passwd);

    /**
     * 修改password
     * @param oldPasswd    原密码
     * @param newPasswd    新密码
     * @return CsServerResponse
     */
    @GET("v1/admin/changPasswd")
    Call<CsServerResponse> changPasswd(@Query("oldPasswd") String oldPasswd, @Query("newPasswd") String newPasswd);
}
