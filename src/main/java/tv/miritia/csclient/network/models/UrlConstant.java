/*
 * Collects the server's endpoint paths and builds absolute web-page URLs with query parameters.
 * Relative constants are plain strings whose brace segments the caller fills, while the get...
 * builders concatenate BASE_URL, pathSeparator, VERSION and their arguments at call time. BASE_URL
 * is fixed once from HostManager when the class initializes.
 */
package tv.miritia.csclient.network.models;

import tv.miritia.csclient.account.HostConfig;
import tv.miritia.csclient.account.HostManager;

/**
 * Relative paths start with VERSION and have no leading slash. The absolute builders below put
 * HostConfig.pathSeparator between BASE_URL and the path.
 */
public class UrlConstant {

    /**
     * Every versioned path and every builder concatenates it, so changing it moves all of them at
     * once.
     */
    public final static String VERSION = "v1";

    /**
     * Unlike every other relative path here, WHOAMI has no VERSION prefix.
     */
    public final static String WHOAMI = "whoami";

    public final static String REGISTER = VERSION + "/users/register";
    /**
     * Brace segments such as {mobile_number}, and later {userId}, {lon}, {lat}, {version}, {build}
     * and {imei}, are left in the string for the caller to substitute.
     */
    public final static String REGISTER_VERIFY_CODE = VERSION + "/users/register/verify/code/{mobile_number}";
    public final static String UPDATE_PORTRAIT = VERSION + "/users/portrait/update";
    public final static String PASSWORD_VERIFY_CODE = VERSION + "/users/password/verify/code/{mobile_number}";
    public final static String LOGIN = VERSION + "/users/login";
    public final static String LOGIN_SESSION = VERSION + "/web/login/session";
    public final static String SHARE_SESSION = VERSION + "/web/share/session";
    /**
     * Holds the session delete path, the same route that getShareUrl(String) builds as an absolute
     * URL with a session query parameter.
     */
    public final static String SHARE_SESSION_GET = VERSION + "/web/session/delete";

    /**
     * The session is appended as given. For session "abc" this yields BASE_URL + pathSeparator +
     * "v1/web?action=login&session=abc".
     */
    public static String getLoginUrl(String session) {
        return BASE_URL + HostConfig.pathSeparator + VERSION + "/web?action=login&session=" + session;
    }

    /**
     * For programNumber 5 and session "s" this yields BASE_URL + pathSeparator +
     * "v1/web?action=share&programNumber=5&session=s".
     */
    public static String getShareUrl(int programNumber, String session) {
        return BASE_URL + HostConfig.pathSeparator + VERSION + "/web?action=share&programNumber=" + programNumber + "&session=" + session;
    }

    /**
     * Works like the two-argument overload with eventId placed between the other two, e.g. 5, 7,
     * "s" gives ...programNumber=5&eventId=7&session=s.
     */
    public static String getShareUrl(int programNumber, int eventId, String session) {
        return BASE_URL + HostConfig.pathSeparator + VERSION + "/web?action=share&programNumber=" + programNumber + "&eventId=" + eventId + "&session=" + session;
    }

    /**
     * Adds type=scene and sends sceneId where the program overloads send programNumber.
     */
    public static String getShareSceneUrl(int sceneId, String session) {
        return BASE_URL + HostConfig.pathSeparator + VERSION + "/web?action=share&type=scene&sceneId=" + sceneId + "&session=" + session;
    }

    /**
     * Unlike the other getShareUrl overloads, this targets v1/web/session/delete instead of the
     * action=share page.
     */
    public static String getShareUrl(String session) {
        return BASE_URL + HostConfig.pathSeparator + VERSION + "/web/session/delete?session=" + session;
    }


    public final static String UPDATE_PASSWORD = VERSION + "/users/password/update";
    public final static String UPDATE_PROFILE = VERSION + "/users/profile/update";
    public final static String USER_INFO = VERSION + "/users/{userId}";
    public final static String FAVORITE_CREATE = VERSION + "/favorites/create";
    public final static String FAVORITE_DESTROY = VERSION + "/favorites/destroy";
    public final static String FAVORITE_LIST = VERSION + "/favorites";
    public final static String NEWS_WEATHER = VERSION + "/app/weather/{lon}/{lat}";
    public final static String CHECK_UPDATE_APP = VERSION + "/app/android/mobile/update/{version}/{build}";
    public final static String CATEGORY_VIDEO = VERSION + "/suggestions/videos/hot";
    public final static String CATEGORY_AUDIO = VERSION + "/suggestions/audios/hot";
    public final static String CATEGORY_RECOMMEND = VERSION + "/suggestions/contents/hot";
    public final static String DEVICES_TRAFFIC = VERSION + "/devices/traffic/{imei}";
    /**
     * Delete, update and query history share one path string, so the caller's request, not the
     * path, tells them apart.
     */
    public final static String DELETE_HISTORY = VERSION + "/play/history";
    public final static String UPDATE_HISTORY = VERSION + "/play/history";
    public final static String QUERY_HISTORY = VERSION + "/play/history";

    public final static String ESG = VERSION + "/esg";

    public final static String BOX_SETTING_INFO = VERSION + "/query/setting";

    public final static String CREATE_SCENE = VERSION + "/scenes/create";
    public final static String SCENE_LIST = VERSION + "/scenes";
    public final static String SCENE_EVENT_LIST = VERSION + "/scenes/events";
    public final static String SAVE_SCENE = VERSION + "/scenes/save";
    public final static String CUSTOM_SCENE_EVENT_LIST = VERSION + "/scenes/custom/events";

    public final static String CSSERVER_LOGIN = VERSION + "/admin/login";
    public final static String CSSERVER_ADD_VOD = VERSION + "/managerBfp/save";
    /**
     * Same path as CSSERVER_BFP_DELETE, whereas CSSERVER_DELETE_VOD points to
     * managerBfp/cancelSave.
     */
    public final static String CSSERVER_REMOVE_VOD = VERSION + "/managerBfp/delete";
    public final static String CSSERVER_QUERY_VOD = VERSION + "/query/bfpInfo";

    public final static String CSSERVER_BFP_PROGRESS = VERSION + "/query/bfpProgress";
    public final static String CSSERVER_BFP_DOWNLOAD = VERSION + "/managerBfp/download";
    public final static String CSSERVER_BFP_PAUSE_DOWNLOAD = VERSION + "/managerBfp/pauseDownload";
    public static final String CSSERVER_CHANGPASSWD = VERSION + "/admin/changPasswd";
    public static final String CSSERVER_BFP_DELETE = VERSION + "/managerBfp/delete";
    public static final String CSSERVER_DELETE_VOD = VERSION + "/managerBfp/cancelSave";
    public static final String CSSERVER_NETWORK = VERSION + "/query/netstat";
    public final static String CDS_GET = VERSION + "/cds/get";
    public static final String LIVE_PROGRAM_QUERY = VERSION + "/liveProgram/query";
    public static final String LIVE_PROGRAM_DELETE = VERSION + "/liveProgram/delete";
    public static final String LIVE_PROGRAM_DOWNLOAD = VERSION + "/liveProgram/download";
    public static final String LIVE_PROGRAM_UCDOWNLOAD = VERSION + "/liveProgram/ucDownload";

    /**
     * Evaluated once during class initialization from HostManager.httpScheme and getDefaultHost(),
     * so a host change made in HostManager afterwards does not reach this field. It is declared
     * last, but the builders read it only when called, by which time it is set.
     */
    public final static String BASE_URL = HostManager.httpScheme + HostManager.getDefaultHost();


}
