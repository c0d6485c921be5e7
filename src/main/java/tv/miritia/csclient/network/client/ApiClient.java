package tv.miritia.csclient.network.client;

import android.text.TextUtils;

import b.a.q;

import c.ab;
import c.v;
import c.w;
import c.x;

import com.c.a.a.a.g;

import e.l;
import e.m;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.HttpClients;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.MapKit;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.network.AccountChangePasswordPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountRegisterPost;
import tv.miritia.csclient.mvp.model.entity.network.AccountUpdatePost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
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
import tv.miritia.csclient.network.api.ServerApi;
import tv.miritia.csclient.network.models.HttpResult;
import tv.miritia.csclient.network.models.TransformUtils;
import tv.miritia.csclient.network.models.UrlConstant;

/**
 * Every public call subscribes the given subscriber at once, so calling the method starts the
 * request. Holder instances are built once; createRelease/createDebug build a new one per call.
 */
public class ApiClient {

    private ServerApi api;
    private x httpClient;
    private static ApiClient instance = null;
    /**
     * Read only in the constructor. It decides which HttpClients client is used, so it must be set
     * before an instance is built.
     */
    private static boolean debug = false;
    private static String baseUrl = UrlConstant.BASE_URL + HostManager.pathSeparator;
    private m retrofit;

    private static class ReleaseHolder {
        private static ApiClient instance = new ApiClient();
    }

    /**
     * Touching DebugHolder first runs its static block, so the first call builds one instance
     * there and then replaces it with a second.
     */
    public static void initDebug() {
        debug = true;
        DebugHolder.instance = new ApiClient();
    }

    private static class DebugHolder {
        private static ApiClient instance;

        static {
            // Set here as well, so the holder's instance is built in debug mode whichever path
            // first loads the class.
            debug = true;
            instance = new ApiClient();
        }
    }

    private ApiClient() {
        this(null);
    }

    /**
     * A null argument, from the no-arg constructor, falls through to the static default url.
     */
    private ApiClient(String baseUrl) {
        // a base url with an empty part around ':' is treated as missing
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.contains(":")) {
            String[] arr = baseUrl.split(":");
            boolean error = false;
            for (int i = 0; i < arr.length; i++) {
                if (TextUtils.isEmpty(arr[i])) {
                    error = true;
                    break;
                }
            }
            if (error) {
                baseUrl = null;
            }
        }
        if (TextUtils.isEmpty(baseUrl) || baseUrl.contains("null")) {
            baseUrl = ApiClient.baseUrl;
            // In release mode both branches use the shared client. In debug mode the default url
            // gets the auth client and a caller-supplied url gets the box client.
            httpClient = debug ? HttpClients.getAuthClient() : HttpClients.getSharedClient();
        } else {
            httpClient = debug ? HttpClients.getBoxClient() : HttpClients.getSharedClient();
        }
        retrofit = new m.a_2()
                .a(httpClient)
                .a(e.a.a.a_2.a())
                .a(g.a())
                .a(baseUrl)
                .a();

        // One api per instance, so every call on this instance shares its client and base url.
        api = retrofit.a(ServerApi.class);
    }

    /**
     * debug is cleared before ReleaseHolder is first touched, so its single instance is built in
     * release mode. Later calls return that same instance.
     */
    public static ApiClient getRelease() {
        debug = false;
        return ReleaseHolder.instance;
    }

    /**
     * Builds a fresh client on every call and keeps the newest in the static field.
     */
    public static ApiClient createRelease(String baseUrl) {
        debug = false;
        instance = new ApiClient(baseUrl);
        return instance;
    }

    /**
     * The shared release client. Its one caller, deleteWebSession, builds its own client on the
     * default url, so no account token is needed.
     */
    public static ApiClient getInstance() {
        return getRelease();
    }

    public static ApiClient getDebug() {
        debug = true;
        return DebugHolder.instance;
    }

    public static ApiClient createDebug(String baseUrl) {
        debug = true;
        instance = new ApiClient(baseUrl);
        return instance;
    }

    /**
     * handleResult unwraps HttpResult<LoginResponse>, so the subscriber receives LoginResponse
     * itself.
     */
    public void login(AccountLoginPost account, q<LoginResponse> subscriber) {
        api.login(account)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    public void register(AccountRegisterPost account, q<RegisterResponse> subscriber) {
        api.register(account)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    /**
     * handleDefaultResult keeps the HttpResult, so the subscriber sees the whole envelope.
     */
    public void changePassword(AccountChangePasswordPost changePasswordPost, q<HttpResult> subscriber) {
        api.changePassword(changePasswordPost)
                .a(TransformUtils.handleDefaultResult())
                .b(subscriber);
    }

    /**
     * @param type {2: passwordChange, 1: register}
     */
    public void sendVerifyCode(String mobile, int type, q<HttpResult> subscriber) {
        // Any type other than 1 or 2 sends nothing, and the subscriber is never called.
        if (type == 1) {   // register
            api.getRegisterVerifyCode(mobile)
                    .a(TransformUtils.handleDefaultResult())
                    .b(subscriber);
        } else if (type == 2) {   // password
            api.getPasswordVerifyCode(mobile)
                    .a(TransformUtils.handleDefaultResult())
                    .b(subscriber);
        }
    }

    public void postScene(ScenePost homeInfoPost, q<SceneResponse> subscriber) {
        api.postScene(homeInfoPost)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    public void getSceneEvents(SceneEventPost sceneEventPost, q<List<SceneEventResponse>> subscriber) {
        api.getSceneEvents(sceneEventPost)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    public void getCustomSceneEvents(SceneEventPost sceneEventPost, q<List<SceneEventResponse>> subscriber) {
        api.getCustomSceneEvents(sceneEventPost)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    public void createScene(SceneCreatePost sceneCreatePost, q<SceneInfoResponse> subscriber) {
        api.createScene(sceneCreatePost)
                .a(TransformUtils.handleResult())
                .b(subscriber);
    }

    public void uploadPortrait(File file, q<HttpResult> subscriber) {
        // The whole file becomes the part body. The part is named "file" and carries
        // file.getName() as its file name.
        ab requestFile = ab.a(v.a("multipart/form-data"), file);
        w.b_2 body = w.b_2.a("file", file.getName(), requestFile);

        api.uploadPortrait(body)
                .a(TransformUtils.handleDefaultResult())
                .b(subscriber);
    }

    public void updateProfile(AccountUpdatePost updatePost, q<HttpResult> subscriber) {
        api.updateProfile(updatePost)
                .a(TransformUtils.handleDefaultResult())
                .b(subscriber);
    }

    /**
     * Calls with a plain response type only get defaultSchedulers; the body reaches the subscriber
     * unchanged.
     */
    public void checkAppUpdate(String version, int build, q<UpdateAppResponse> subscriber) {
        api.checkAppUpdate(version, build)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getSystemSetting(q<SystemArgument> subscriber) {
        api.getSystemSetting()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getNetStatus(q<CsServerNetworkStatus> subscriber) {
        api.getNetStatus()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void loginAdmin(String passwd, q<l<CsServerResponse>> subscriber) {
        api.loginAdmin(passwd)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void changeAdminPassword(String oldPassword, String newPassword, q<l<CsServerResponse>> subscriber) {
        api.changeAdminPassword(oldPassword, newPassword)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getBfpProgress(q<CinemaProgressResponse> subscriber) {
        api.getBfpProgress()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void downloadBfp(long globalFileId, q<CsServerResponse> subscriber) {
        api.downloadBfp(globalFileId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void pauseBfpDownload(long globalFileId, q<CsServerResponse> subscriber) {
        api.pauseBfpDownload(globalFileId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void deleteBfp(long globalFileId, q<CsServerResponse> subscriber) {
        api.deleteBfp(globalFileId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    /**
     * Only the global file id and tag are read from the post.
     */
    public void saveBfp(CSServerVodPost cinemaPost, q<CsServerNetworkStatus> subscriber) {
        api.saveBfp(cinemaPost.getGlobalFileId(), cinemaPost.getTag())
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void cancelSaveBfp(CSServerVodPost cinemaPost, q<CsServerNetworkStatus> subscriber) {
        api.cancelSaveBfp(toFileIdMap(cinemaPost))
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getBfpInfo(q<CSServerVodResponse> subscriber) {
        // The type value is fixed at 2 for every caller.
        api.getBfpInfo(2)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void deleteBfpFiles(CSServerVodPost cinemaPost, q<CsServerResponse> subscriber) {
        // Goes to the same server path as deleteBfp; here the id travels as the map's one
        // "globalFileId" entry.
        api.deleteBfpFiles(toFileIdMap(cinemaPost))
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    /**
     * A new single-entry map per call, so callers never share or mutate it.
     */
    private Map<String, Long> toFileIdMap(CSServerVodPost cinemaPost) {
        Map<String, Long> fileIdMap = new HashMap<>();
        fileIdMap.put("globalFileId", cinemaPost.getGlobalFileId());
        return fileIdMap;
    }

    private Map<String, String> toContentIdMap(CSServerVodPost cinemaPost) {
        Map<String, String> contentIdMap = new HashMap<>();
        contentIdMap.put("globalContentId", cinemaPost.getGlobalContentId());
        return contentIdMap;
    }

    public void deleteLiveProgram(CSServerVodPost cinemaPost, q<CsServerResponse> subscriber) {
        api.deleteLiveProgram(toContentIdMap(cinemaPost))
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getWeather(String lon, String lat, q<NewsWeatherResponse> subscriber) {
        api.getWeather(lon, lat)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    /**
     * delete web session.
     *
     * @param sessionId sessionId
     */
    public void deleteWebSession(String sessionId, q<ShareStatus> subscriber) {
        // separate client with 26 second timeouts, always against the default base url
        x webSessionHttpClient = new x.a_2()
                .a(26L, TimeUnit.SECONDS)
                .b(26L, TimeUnit.SECONDS)
                .c(26L, TimeUnit.SECONDS)
                .a();

        // Uses the static baseUrl field, so even an instance made with another url by
        // createRelease/createDebug sends this call to the default url. A new client and api are
        // built on every call.
        new m.a_2()
                .a(webSessionHttpClient)
                .a(e.a.a.a_2.a())
                .a(g.a())
                .a(baseUrl)
                .a()
                .a(ServerApi.class)
                .deleteWebSession(sessionId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void downloadLiveProgram(int ctsId, int issId, q<CsServerResponse> subscriber) {
        api.downloadLiveProgram(ctsId, issId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void downloadUcLiveProgram(String sgServiceId, q<CsServerResponse> subscriber) {
        api.downloadUcLiveProgram(sgServiceId)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void queryLiveProgram(q<LiveProgramResponse> subscriber) {
        api.queryLiveProgram()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    /**
     * The operation string becomes the "file" query value. getMapKit hits the same path.
     */
    public void getCtsUpdateInfo(String operation, q<CtsUpdateInfo> subscriber) {
        api.getCtsUpdateInfo(operation)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getMapKit(String operation, q<MapKit> subscriber) {
        api.getMapKit(operation)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void playUrl(String url, q<CsServerPlayerPlayServerResponse> subscriber) {
        api.playUrl(url)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void stopPlayer(q<CsServerPlayerPlayServerResponse> subscriber) {
        api.stopPlayer()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getPlayerStatus(q<CsServerBoxPlayResponse> subscriber) {
        api.getPlayerStatus()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void increaseVolume(q<CsServerBoxVolumeResponse> subscriber) {
        api.increaseVolume()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void decreaseVolume(q<CsServerBoxVolumeResponse> subscriber) {
        api.decreaseVolume()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void getPlayHistory(q<HistoryResponse> subscriber) {
        api.getPlayHistory()
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    public void postPlayHistory(List<HistoryListPost> historyListPost, q<HistoryResponse> subscriber) {
        api.postPlayHistory(historyListPost)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }

    /**
     * The ids are sent as the request body, not as query parameters.
     */
    public void deletePlayHistory(List<Integer> historyListPost, q<HistoryResponse> subscriber) {
        api.deletePlayHistory(historyListPost)
                .a(TransformUtils.defaultSchedulers())
                .b(subscriber);
    }
}
