/*
 * Wraps the ServerApi interface so that callers hand in an Observer and receive results through
 * TransformUtils transformers. Instances come either lazily from two holder classes, release and
 * debug, or freshly from createRelease and createDebug with a custom base url. The static debug
 * flag, set just before each construction, picks which OkHttpClient from HttpClients the instance
 * uses. Each wrapper builds a cold Observable from api, composes one transformer and subscribes at
 * once, so the request starts when the method is called. deleteWebSession is the exception, since
 * it builds its own client and Retrofit on every call.
 */
package tv.miritia.csclient.network.client;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

public class ApiClient {

    /**
     * Proxy created once per instance in the constructor, through which every wrapper except
     * deleteWebSession goes.
     */
    private ServerApi api;
    /**
     * Chosen in the constructor from the debug flag and from whether the given base url was
     * usable.
     */
    private OkHttpClient httpClient;
    /**
     * Holds the instance most recently built by createRelease or createDebug. Each such call
     * replaces it, and the holder singletons are separate objects.
     */
    private static ApiClient instance = null;
    /**
     * Static and read only by the constructor, so changing it affects only instances built
     * afterwards. The getters set it before touching a holder so that the holder's first
     * construction sees the intended value.
     */
    private static boolean debug = false;
    /**
     * Default target, computed once at class load. Retrofit rejects a base url whose path does not
     * end in '/', so the appended separator must keep that form.
     */
    private static String baseUrl = UrlConstant.BASE_URL + HostManager.pathSeparator;
    private Retrofit retrofit;

    /**
     * The JVM runs this initializer once, on first access from getRelease, which sets debug to
     * false just before.
     */
    private static class ReleaseHolder {
        /**
         * A null base url sends the constructor down the default-url branch, so the release
         * singleton uses the shared client.
         */
        private static ApiClient instance = new ApiClient();
    }

    /**
     * If DebugHolder is not yet initialized, reading its field first runs the static block, which
     * builds one instance. The assignment then builds a second, so the first call constructs two
     * ApiClients. Later calls replace the debug singleton for getDebug.
     */
    public static void initDebug() {
        debug = true;
        DebugHolder.instance = new ApiClient();
    }

    private static class DebugHolder {
        private static ApiClient instance;

        static {
            // Setting the flag here, before constructing, makes the default-url branch pick
            // HttpClients.getAuthClient.
            debug = true;
            instance = new ApiClient();
        }
    }

    /**
     * Delegates with null, which always resolves to the default base url.
     */
    private ApiClient() {
        this(null);
    }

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
            // With the default url, debug uses the auth client and release the shared client.
            httpClient = debug ? HttpClients.getAuthClient() : HttpClients.getSharedClient();
        } else {
            // With a custom url, debug uses the box client and release again the shared client, so
            // release builds never differ by url here.
            httpClient = debug ? HttpClients.getBoxClient() : HttpClients.getSharedClient();
        }
        // Gson handles request and response bodies, and the RxJava2 adapter lets methods return
        // Observable while Call methods still work. The builder throws if the url is malformed or
        // its path lacks a trailing '/'.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        // Retrofit parses each method's annotations when that method is first called, so a bad
        // annotation fails at call time, not here.
        api = retrofit.create(ServerApi.class);
    }

    /**
     * Resets the static flag to false even when the release holder was already built, which
     * changes what later constructions pick.
     */
    public static ApiClient getRelease() {
        debug = false;
        return ReleaseHolder.instance;
    }

    /**
     * Builds a new instance on every call; nothing is cached except the last one in instance.
     */
    public static ApiClient createRelease(String baseUrl) {
        debug = false;
        instance = new ApiClient(baseUrl);
        return instance;
    }

    /**
     * DebugHolder's static block sets the flag too, so the holder is built in debug mode even on
     * first access.
     */
    public static ApiClient getDebug() {
        debug = true;
        return DebugHolder.instance;
    }

    /**
     * Same as createRelease, but with debug clients chosen in the constructor.
     */
    public static ApiClient createDebug(String baseUrl) {
        debug = true;
        instance = new ApiClient(baseUrl);
        return instance;
    }

    /**
     * handleResult turns HttpResult<LoginResponse> into the bare LoginResponse the observer
     * expects. The request is sent as soon as subscribe runs.
     */
    public void login(AccountLoginPost account, Observer<LoginResponse> subscriber) {
        api.login(account)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    /**
     * handleResult unwraps HttpResult<RegisterResponse> into RegisterResponse for the observer.
     */
    public void register(AccountRegisterPost account, Observer<RegisterResponse> subscriber) {
        api.register(account)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    /**
     * handleDefaultResult keeps the HttpResult type, so the observer gets the whole wrapper.
     */
    public void changePassword(AccountChangePasswordPost changePasswordPost, Observer<HttpResult> subscriber) {
        api.changePassword(changePasswordPost)
                .compose(TransformUtils.handleDefaultResult())
                .subscribe(subscriber);
    }

    /**
     * @param type {2: passwordChange, 1: register}
     */
    public void sendVerifyCode(String mobile, int type, Observer<HttpResult> subscriber) {
        // Any type other than 1 or 2, for example 0 or 3, sends nothing and never calls the
        // subscriber, not even onSubscribe.
        if (type == 1) {   // register
            api.getRegisterVerifyCode(mobile)
                    .compose(TransformUtils.handleDefaultResult())
                    .subscribe(subscriber);
        } else if (type == 2) {   // password
            api.getPasswordVerifyCode(mobile)
                    .compose(TransformUtils.handleDefaultResult())
                    .subscribe(subscriber);
        }
    }

    /**
     * Uses handleResult, so the observer receives SceneResponse rather than the HttpResult around
     * it.
     */
    public void postScene(ScenePost homeInfoPost, Observer<SceneResponse> subscriber) {
        api.postScene(homeInfoPost)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    /**
     * Same body as getCustomSceneEvents; the two differ only in endpoint.
     */
    public void getSceneEvents(SceneEventPost sceneEventPost, Observer<List<SceneEventResponse>> subscriber) {
        api.getSceneEvents(sceneEventPost)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    public void getCustomSceneEvents(SceneEventPost sceneEventPost, Observer<List<SceneEventResponse>> subscriber) {
        api.getCustomSceneEvents(sceneEventPost)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    /**
     * handleResult unwraps the HttpResult so the observer receives SceneInfoResponse.
     */
    public void createScene(SceneCreatePost sceneCreatePost, Observer<SceneInfoResponse> subscriber) {
        api.createScene(sceneCreatePost)
                .compose(TransformUtils.handleResult())
                .subscribe(subscriber);
    }

    public void uploadPortrait(File file, Observer<HttpResult> subscriber) {
        // The file is read when OkHttp writes the request body, not at this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and carries the file's own name as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        api.uploadPortrait(body)
                .compose(TransformUtils.handleDefaultResult())
                .subscribe(subscriber);
    }

    /**
     * handleDefaultResult keeps the HttpResult wrapper for the observer.
     */
    public void updateProfile(AccountUpdatePost updatePost, Observer<HttpResult> subscriber) {
        api.updateProfile(updatePost)
                .compose(TransformUtils.handleDefaultResult())
                .subscribe(subscriber);
    }

    /**
     * defaultSchedulers keeps the element type, so the observer receives the endpoint's entity as
     * parsed. The same holds for every wrapper from here to the end.
     */
    public void checkAppUpdate(String version, int build, Observer<UpdateAppResponse> subscriber) {
        api.checkAppUpdate(version, build)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getSystemSetting(Observer<SystemArgument> subscriber) {
        api.getSystemSetting()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void getNetStatus(Observer<CsServerNetworkStatus> subscriber) {
        api.getNetStatus()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Because of the Response wrapper, a rejected password with a non-2xx status arrives in
     * onNext, and the observer has to check the status code.
     */
    public void loginAdmin(String passwd, Observer<Response<CsServerResponse>> subscriber) {
        api.loginAdmin(passwd)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same Response handling as loginAdmin.
     */
    public void changeAdminPassword(String oldPassword, String newPassword, Observer<Response<CsServerResponse>> subscriber) {
        api.changeAdminPassword(oldPassword, newPassword)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Fetches the server's current progress object for BFP transfers.
     */
    public void getBfpProgress(Observer<CinemaProgressResponse> subscriber) {
        api.getBfpProgress()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The id is passed unchanged as the globalFileId query parameter.
     */
    public void downloadBfp(long globalFileId, Observer<CsServerResponse> subscriber) {
        api.downloadBfp(globalFileId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void pauseBfpDownload(long globalFileId, Observer<CsServerResponse> subscriber) {
        api.pauseBfpDownload(globalFileId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void deleteBfp(long globalFileId, Observer<CsServerResponse> subscriber) {
        api.deleteBfp(globalFileId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes only the id and tag from the post object; its other fields are not sent.
     */
    public void saveBfp(CSServerVodPost cinemaPost, Observer<CsServerNetworkStatus> subscriber) {
        api.saveBfp(cinemaPost.getGlobalFileId(), cinemaPost.getTag())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void cancelSaveBfp(CSServerVodPost cinemaPost, Observer<CsServerNetworkStatus> subscriber) {
        api.cancelSaveBfp(toFileIdMap(cinemaPost))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The type is fixed at 2, so callers cannot ask for any other type.
     */
    public void getBfpInfo(Observer<CSServerVodResponse> subscriber) {
        api.getBfpInfo(2)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * With toFileIdMap's single entry, this sends the same request as deleteBfp with that id.
     */
    public void deleteBfpFiles(CSServerVodPost cinemaPost, Observer<CsServerResponse> subscriber) {
        api.deleteBfpFiles(toFileIdMap(cinemaPost))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Builds a fresh one-entry map per call, keyed by the query name the server reads.
     */
    private Map<String, Long> toFileIdMap(CSServerVodPost cinemaPost) {
        Map<String, Long> fileIdMap = new HashMap<>();
        fileIdMap.put("globalFileId", cinemaPost.getGlobalFileId());
        return fileIdMap;
    }

    /**
     * Same pattern as toFileIdMap, keyed by globalContentId, for deleteLiveProgram.
     */
    private Map<String, String> toContentIdMap(CSServerVodPost cinemaPost) {
        Map<String, String> contentIdMap = new HashMap<>();
        contentIdMap.put("globalContentId", cinemaPost.getGlobalContentId());
        return contentIdMap;
    }

    /**
     * Sends only the content id from the post, under the globalContentId query name.
     */
    public void deleteLiveProgram(CSServerVodPost cinemaPost, Observer<CsServerResponse> subscriber) {
        api.deleteLiveProgram(toContentIdMap(cinemaPost))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Keeps the interface's longitude-then-latitude order.
     */
    public void getWeather(String lon, String lat, Observer<NewsWeatherResponse> subscriber) {
        api.getWeather(lon, lat)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * delete web session.
     *
     * @param sessionId sessionId
     */
    public void deleteWebSession(String sessionId, Observer<ShareStatus> subscriber) {
        // separate client with 26 second timeouts, always against the default base url
        OkHttpClient webSessionHttpClient = new OkHttpClient.Builder()
                .connectTimeout(26L, TimeUnit.SECONDS)
                .readTimeout(26L, TimeUnit.SECONDS)
                .writeTimeout(26L, TimeUnit.SECONDS)
                .build();

        // A new client, Retrofit and proxy are built on every call. Nothing from this instance's
        // api, httpClient or retrofit is reused, so none of the HttpClients clients takes part.
        new Retrofit.Builder()
                .client(webSessionHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ServerApi.class)
                .deleteWebSession(sessionId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Both ids go out as separate int query parameters, ctsId then issId.
     */
    public void downloadLiveProgram(int ctsId, int issId, Observer<CsServerResponse> subscriber) {
        api.downloadLiveProgram(ctsId, issId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The argument is sent under the query name sgServiceIdRef.
     */
    public void downloadUcLiveProgram(String sgServiceId, Observer<CsServerResponse> subscriber) {
        api.downloadUcLiveProgram(sgServiceId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Takes no arguments and returns the server's live program listing as one response object.
     */
    public void queryLiveProgram(Observer<LiveProgramResponse> subscriber) {
        api.queryLiveProgram()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The operation string becomes the file query parameter, and the reply is parsed as
     * CtsUpdateInfo.
     */
    public void getCtsUpdateInfo(String operation, Observer<CtsUpdateInfo> subscriber) {
        api.getCtsUpdateInfo(operation)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Same endpoint as getCtsUpdateInfo, but the reply is parsed as MapKit.
     */
    public void getMapKit(String operation, Observer<MapKit> subscriber) {
        api.getMapKit(operation)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The url to play is sent as an encoded query value to the player endpoint.
     */
    public void playUrl(String url, Observer<CsServerPlayerPlayServerResponse> subscriber) {
        api.playUrl(url)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * stopPlayer and playUrl share one response type, so observers can be written once for both.
     */
    public void stopPlayer(Observer<CsServerPlayerPlayServerResponse> subscriber) {
        api.stopPlayer()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Returns the server's player status as one response object, with no arguments sent.
     */
    public void getPlayerStatus(Observer<CsServerBoxPlayResponse> subscriber) {
        api.getPlayerStatus()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * increaseVolume and decreaseVolume take no argument, so each call moves the volume by
     * whatever step the server applies.
     */
    public void increaseVolume(Observer<CsServerBoxVolumeResponse> subscriber) {
        api.increaseVolume()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void decreaseVolume(Observer<CsServerBoxVolumeResponse> subscriber) {
        api.decreaseVolume()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Reads the history list, which postPlayHistory and deletePlayHistory below change.
     */
    public void getPlayHistory(Observer<HistoryResponse> subscriber) {
        api.getPlayHistory()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    /**
     * The list goes out as a JSON array body.
     */
    public void postPlayHistory(List<HistoryListPost> historyListPost, Observer<HistoryResponse> subscriber) {
        api.postPlayHistory(historyListPost)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }

    public void deletePlayHistory(List<Integer> historyListPost, Observer<HistoryResponse> subscriber) {
        api.deletePlayHistory(historyListPost)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(subscriber);
    }
}
