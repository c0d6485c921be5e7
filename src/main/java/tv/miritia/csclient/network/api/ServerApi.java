/*
 * Declares the server's HTTP endpoints as annotated methods, from which Retrofit builds an
 * implementation at runtime through retrofit.create. Account and scene calls return Observables of
 * HttpResult wrappers. Most query, BFP, live program, player and history calls return the response
 * entity directly. The two admin calls wrap it in Response, so the status and headers stay
 * readable. Paths are relative, so the base url given to the Retrofit builder decides which server
 * is reached, while the @Url methods take their target at call time.
 */
package tv.miritia.csclient.network.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.HistoryListPost;
import tv.miritia.csclient.mvp.model.entity.network.HistoryResponse;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventPost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.network.ScenePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneResponse;
import tv.miritia.csclient.mvp.model.entity.network.ShareStatus;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.entity.sg.Sg;
import tv.miritia.csclient.mvp.model.entity.sg.Sls;
import tv.miritia.csclient.mvp.model.entity.sg.Slt;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.network.models.HttpResult;

/**
 * Each method maps one call to a path relative to the base url that ApiClient passes in. Methods
 * returning Observable are wrapped by ApiClient; those returning Call are not used there.
 */
public interface ServerApi {

    /**
     * A Call does nothing until the caller executes or enqueues it, and it can run only once;
     * clone it to repeat the request.
     */
    @GET("whoami")
    Call<CsServerVersionResponse> whoAmI();

    /**
     * The mobile number fills one path segment, and Retrofit URL-encodes it by default. The raw
     * HttpResult type leaves the payload untyped.
     */
    @GET("v1/users/register/verify/code/{mobile_number}")
    Observable<HttpResult> getRegisterVerifyCode(@Path("mobile_number") String mobileNumber);

    @GET("v1/users/password/verify/code/{mobile_number}")
    Observable<HttpResult> getPasswordVerifyCode(@Path("mobile_number") String mobileNumber);

    /**
     * The body object is serialized to JSON by the Gson converter that ApiClient registers.
     */
    @POST("v1/users/register")
    Observable<HttpResult<RegisterResponse>> register(@Body AccountRegisterPost account);

    @POST("v1/users/password/update")
    Observable<HttpResult> changePassword(@Body AccountChangePasswordPost changePasswordPost);

    @POST("v1/users/profile/update")
    Observable<HttpResult> updateProfile(@Body AccountUpdatePost accountUpdatePost);

    @POST("v1/users/login")
    Observable<HttpResult<LoginResponse>> login(@Body AccountLoginPost account);

    @Multipart
    @POST("v1/users/portrait/update")
    Observable<HttpResult> uploadPortrait(@Part MultipartBody.Part file);

    @POST("v1/scenes/create")
    Observable<HttpResult<SceneInfoResponse>> createScene(@Body SceneCreatePost sceneCreatePost);

    /**
     * Takes the same body type as getCustomSceneEvents and differs from it only in path.
     */
    @POST("v1/scenes/events")
    Observable<HttpResult<List<SceneEventResponse>>> getSceneEvents(@Body SceneEventPost sceneEventPost);

    @POST("v1/scenes/custom/events")
    Observable<HttpResult<List<SceneEventResponse>>> getCustomSceneEvents(@Body SceneEventPost sceneEventPost);

    @POST("v1/scenes")
    Observable<HttpResult<SceneResponse>> postScene(@Body ScenePost homeInfoPost);

    /**
     * Unlike the account and scene calls, the history calls return HistoryResponse directly rather
     * than inside an HttpResult.
     */
    @POST("v1/play/history")
    Observable<HistoryResponse> postPlayHistory(@Body List<HistoryListPost> list);

    /**
     * The int build is turned into its decimal string for the second path segment.
     */
    @GET("v1/app/android/mobile/update/{version}/{build}")
    Observable<UpdateAppResponse> checkAppUpdate(@Path("version") String version, @Path("build") int build);

    /**
     * Longitude comes before latitude in the path, so the argument order matters.
     */
    @GET("v1/app/weather/{lon}/{lat}")
    Observable<NewsWeatherResponse> getWeather(@Path("lon") String lon, @Path("lat") String lat);

    @GET("v1/query/netstat")
    Observable<CsServerNetworkStatus> getNetStatus();

    @GET("v1/query/setting")
    Observable<SystemArgument> getSystemSetting();

    /**
     * Wrapping the body in Response makes the RxJava adapter emit non-2xx replies through onNext
     * rather than onError, so callers must check the status themselves.
     */
    @GET("v1/admin/login")
    Observable<Response<CsServerResponse>> loginAdmin(@Query("passwd") String passwd);

    /**
     * The old and new passwords go out as query parameters, with the same Response wrapping as
     * loginAdmin.
     */
    @GET("v1/admin/changPasswd")
    Observable<Response<CsServerResponse>> changeAdminPassword(@Query("oldPasswd") String oldPassword, @Query("newPasswd") String newPassword);

    @GET("v1/query/bfpProgress")
    Observable<CinemaProgressResponse> getBfpProgress();

    /**
     * The three BFP actions that follow send one long globalFileId query parameter and differ only
     * in path.
     */
    @GET("v1/managerBfp/download")
    Observable<CsServerResponse> downloadBfp(@Query("globalFileId") long id);

    @GET("v1/managerBfp/pauseDownload")
    Observable<CsServerResponse> pauseBfpDownload(@Query("globalFileId") long id);

    @GET("v1/managerBfp/delete")
    Observable<CsServerResponse> deleteBfp(@Query("globalFileId") long id);

    /**
     * Unlike its neighbours, this call parses the reply as CsServerNetworkStatus.
     */
    @GET("v1/managerBfp/save")
    Observable<CsServerNetworkStatus> saveBfp(@Query("globalFileId") long id, @Query("tag") String tag);

    @GET("v1/managerBfp/cancelSave")
    Observable<CsServerNetworkStatus> cancelSaveBfp(@QueryMap Map<String, Long> args);

    /**
     * ApiClient always passes 2 as the type.
     */
    @GET("v1/query/bfpInfo")
    Observable<CSServerVodResponse> getBfpInfo(@Query("type") int type);

    /**
     * Uses the same path as deleteBfp. With a map holding only globalFileId, the request matches
     * deleteBfp(id).
     */
    @GET("v1/managerBfp/delete")
    Observable<CsServerResponse> deleteBfpFiles(@QueryMap Map<String, Long> args);

    /**
     * ApiClient supplies the single key globalContentId.
     */
    @GET("v1/liveProgram/delete")
    Observable<CsServerResponse> deleteLiveProgram(@QueryMap Map<String, String> args);

    /**
     * ApiClient calls this through a separate Retrofit instance, not through its shared proxy.
     */
    @GET("v1/web/session/delete")
    Observable<ShareStatus> deleteWebSession(@Query("sessionId") String sessionId);

    @GET("v1/liveProgram/download")
    Observable<CsServerResponse> downloadLiveProgram(@Query("ctsId") int ctsId, @Query("issId") int issId);

    @GET("v1/liveProgram/ucDownload")
    Observable<CsServerResponse> downloadUcLiveProgram(@Query("sgServiceIdRef") String sgServiceIdRef);

    @GET("v1/liveProgram/query")
    Observable<LiveProgramResponse> queryLiveProgram();

    /**
     * getCtsUpdateInfo and getMapKit hit the same endpoint with the same query, and each parses
     * the body as the type it declares.
     */
    @GET("v1/cds/get")
    Observable<CtsUpdateInfo> getCtsUpdateInfo(@Query("file") String file);

    @GET("v1/cds/get")
    Observable<MapKit> getMapKit(@Query("file") String file);

    /**
     * The url to play is sent as an encoded query value, not as the request target.
     */
    @GET("v1/player/play")
    Observable<CsServerPlayerPlayServerResponse> playUrl(@Query("url") String url);

    @GET("v1/miritia/slt")
    Call<Slt> getSlt();

    @GET
    Call<List<Sls>> fetchSls(@Url String slsPath);

    @GET
    Call<Sg> fetchSg(@Url String sgPath);

    @GET
    Call<Spt> fetchSpt(@Url String sptPath);

    @GET("v1/player/stop")
    Observable<CsServerPlayerPlayServerResponse> stopPlayer();

    @GET("v1/player/status")
    Observable<CsServerBoxPlayResponse> getPlayerStatus();

    @GET("v1/player/volume/increase")
    Observable<CsServerBoxVolumeResponse> increaseVolume();

    @GET("v1/player/volume/decrease")
    Observable<CsServerBoxVolumeResponse> decreaseVolume();

    @GET("v1/play/history")
    Observable<HistoryResponse> getPlayHistory();

    @HTTP(method = "DELETE", path = "v1/play/history", hasBody = true)
    Observable<HistoryResponse> deletePlayHistory(@Body List<Integer> list);
}
