package tv.miritia.csclient.network.api;

import c.w;

import e.b.f;
import e.b.h;
import e.b.o;
import e.b.q;
import e.b.s;
import e.b.t;
import e.b.u;
import e.b.x;

import java.util.List;
import java.util.Map;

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
 * returning b.a.l are wrapped by ApiClient; those returning e.b_2 are not used there.
 */
public interface ServerApi {

    @f(a = "whoami")
    e.b_2<CsServerVersionResponse> whoAmI();

    /**
     * The mobile number fills the {mobile_number} path segment as given, so it must not contain
     * '/'.
     */
    @f(a = "v1/users/register/verify/code/{mobile_number}")
    b.a.l<HttpResult> getRegisterVerifyCode(@s(a = "mobile_number") String mobileNumber);

    @f(a = "v1/users/password/verify/code/{mobile_number}")
    b.a.l<HttpResult> getPasswordVerifyCode(@s(a = "mobile_number") String mobileNumber);

    /**
     * Responses typed HttpResult<...> go through TransformUtils.handleResult in ApiClient, so
     * subscribers get the inner payload type.
     */
    @o(a = "v1/users/register")
    b.a.l<HttpResult<RegisterResponse>> register(@e.b.a_2 AccountRegisterPost account);

    @o(a = "v1/users/password/update")
    b.a.l<HttpResult> changePassword(@e.b.a_2 AccountChangePasswordPost changePasswordPost);

    @o(a = "v1/users/profile/update")
    b.a.l<HttpResult> updateProfile(@e.b.a_2 AccountUpdatePost accountUpdatePost);

    @o(a = "v1/users/login")
    b.a.l<HttpResult<LoginResponse>> login(@e.b.a_2 AccountLoginPost account);

    /**
     * ApiClient builds this part with the form name "file" and the file's own name.
     */
    @e.b.l
    @o(a = "v1/users/portrait/update")
    b.a.l<HttpResult> uploadPortrait(@q w.b_2 file);

    @o(a = "v1/scenes/create")
    b.a.l<HttpResult<SceneInfoResponse>> createScene(@e.b.a_2 SceneCreatePost sceneCreatePost);

    @o(a = "v1/scenes/events")
    b.a.l<HttpResult<List<SceneEventResponse>>> getSceneEvents(@e.b.a_2 SceneEventPost sceneEventPost);

    @o(a = "v1/scenes/custom/events")
    b.a.l<HttpResult<List<SceneEventResponse>>> getCustomSceneEvents(@e.b.a_2 SceneEventPost sceneEventPost);

    @o(a = "v1/scenes")
    b.a.l<HttpResult<SceneResponse>> postScene(@e.b.a_2 ScenePost homeInfoPost);

    /**
     * v1/play/history is shared by three methods; only the request kind and body tell them apart.
     */
    @o(a = "v1/play/history")
    b.a.l<HistoryResponse> postPlayHistory(@e.b.a_2 List<HistoryListPost> list);

    /**
     * Path order is version, then build. For example, version "1.2" and build 7 give
     * v1/app/android/mobile/update/1.2/7.
     */
    @f(a = "v1/app/android/mobile/update/{version}/{build}")
    b.a.l<UpdateAppResponse> checkAppUpdate(@s(a = "version") String version, @s(a = "build") int build);

    /**
     * Longitude comes before latitude in the path, so swapping the arguments asks about a
     * different place.
     */
    @f(a = "v1/app/weather/{lon}/{lat}")
    b.a.l<NewsWeatherResponse> getWeather(@s(a = "lon") String lon, @s(a = "lat") String lat);

    @f(a = "v1/query/netstat")
    b.a.l<CsServerNetworkStatus> getNetStatus();

    @f(a = "v1/query/setting")
    b.a.l<SystemArgument> getSystemSetting();

    @f(a = "v1/admin/login")
    b.a.l<e.l<CsServerResponse>> loginAdmin(@t(a = "passwd") String passwd);

    @f(a = "v1/admin/changPasswd")
    b.a.l<e.l<CsServerResponse>> changeAdminPassword(@t(a = "oldPasswd") String oldPassword, @t(a = "newPasswd") String newPassword);

    @f(a = "v1/query/bfpProgress")
    b.a.l<CinemaProgressResponse> getBfpProgress();

    /**
     * The same path as deleteBfpFiles. That method sends the id through a map whose only key is
     * also "globalFileId".
     */
    @f(a = "v1/managerBfp/download")
    b.a.l<CsServerResponse> downloadBfp(@t(a = "globalFileId") long id);

    @f(a = "v1/managerBfp/pauseDownload")
    b.a.l<CsServerResponse> pauseBfpDownload(@t(a = "globalFileId") long id);

    @f(a = "v1/managerBfp/delete")
    b.a.l<CsServerResponse> deleteBfp(@t(a = "globalFileId") long id);

    @f(a = "v1/managerBfp/save")
    b.a.l<CsServerNetworkStatus> saveBfp(@t(a = "globalFileId") long id, @t(a = "tag") String tag);

    /**
     * Every map entry becomes a query parameter. ApiClient passes a map with the single key
     * "globalFileId".
     */
    @f(a = "v1/managerBfp/cancelSave")
    b.a.l<CsServerNetworkStatus> cancelSaveBfp(@u Map<String, Long> args);

    /**
     * ApiClient always calls this with type 2.
     */
    @f(a = "v1/query/bfpInfo")
    b.a.l<CSServerVodResponse> getBfpInfo(@t(a = "type") int type);

    @f(a = "v1/managerBfp/delete")
    b.a.l<CsServerResponse> deleteBfpFiles(@u Map<String, Long> args);

    /**
     * ApiClient passes a map with the single key "globalContentId".
     */
    @f(a = "v1/liveProgram/delete")
    b.a.l<CsServerResponse> deleteLiveProgram(@u Map<String, String> args);

    @f(a = "v1/web/session/delete")
    b.a.l<ShareStatus> deleteWebSession(@t(a = "sessionId") String sessionId);

    @f(a = "v1/liveProgram/download")
    b.a.l<CsServerResponse> downloadLiveProgram(@t(a = "ctsId") int ctsId, @t(a = "issId") int issId);

    @f(a = "v1/liveProgram/ucDownload")
    b.a.l<CsServerResponse> downloadUcLiveProgram(@t(a = "sgServiceIdRef") String sgServiceIdRef);

    @f(a = "v1/liveProgram/query")
    b.a.l<LiveProgramResponse> queryLiveProgram();

    /**
     * v1/cds/get is shared with getMapKit. The "file" value selects what comes back, and only the
     * declared response type differs.
     */
    @f(a = "v1/cds/get")
    b.a.l<CtsUpdateInfo> getCtsUpdateInfo(@t(a = "file") String file);

    @f(a = "v1/cds/get")
    b.a.l<MapKit> getMapKit(@t(a = "file") String file);

    @f(a = "v1/player/play")
    b.a.l<CsServerPlayerPlayServerResponse> playUrl(@t(a = "url") String url);

    @f(a = "v1/miritia/slt")
    e.b_2<Slt> getSlt();

    /**
     * These three fix no path; the location comes entirely from the caller's argument.
     */
    @f
    e.b_2<List<Sls>> fetchSls(@x String slsPath);

    @f
    e.b_2<Sg> fetchSg(@x String sgPath);

    @f
    e.b_2<Spt> fetchSpt(@x String sptPath);

    @f(a = "v1/player/stop")
    b.a.l<CsServerPlayerPlayServerResponse> stopPlayer();

    @f(a = "v1/player/status")
    b.a.l<CsServerBoxPlayResponse> getPlayerStatus();

    @f(a = "v1/player/volume/increase")
    b.a.l<CsServerBoxVolumeResponse> increaseVolume();

    @f(a = "v1/player/volume/decrease")
    b.a.l<CsServerBoxVolumeResponse> decreaseVolume();

    @f(a = "v1/play/history")
    b.a.l<HistoryResponse> getPlayHistory();

    /**
     * The integer list is sent as the request body of this call.
     */
    @h(a = "DELETE", b = "v1/play/history", c = true)
    b.a.l<HistoryResponse> deletePlayHistory(@e.b.a_2 List<Integer> list);
}
