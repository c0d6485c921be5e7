/*
 * Holds the current user's account and serves as the entry point for per-user data: favourites,
 * play history, play lists, tags and scenes. The lazily built singleton runs load(), which
 * restores a device guid and the account JSON from preferences and builds baseUrl from static host
 * settings. Favourite and history calls find the item actually playing by checking the passed
 * entity against PlaybackController's current item and ProgramManager's VOD, BFP, UC and CT maps.
 * They then derive a content type and write to or query DatabaseManager under the account's user
 * id. Scene requests go through ApiClient and report back through listeners that callers set
 * beforehand.
 */
package tv.miritia.csclient.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.account.Account;
import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneCreatePost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventPost;
import tv.miritia.csclient.mvp.model.entity.network.SceneEventResponse;
import tv.miritia.csclient.mvp.model.entity.network.SceneInfoResponse;
import tv.miritia.csclient.mvp.model.entity.network.TagInfoResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;

public class AccountManager {
    /**
     * Created on the first getInstance() call, and every later call returns the same object, so
     * prefs, account and baseUrl exist only after that first call.
     */
    private static AccountManager instance;
    public String tag = getClass().getSimpleName() + " ";
    public SharedPreferences prefs;
    public Account account;
    public String token;
    /**
     * Device id that is generated once and kept under "guid"; saveAccount never writes it, so it
     * is separate from the account data.
     */
    public String guid;
    //server
    private static String serverHost = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.accountHostname, "");
    /**
     * Read from a second preference key, and used only after HostConfig.hostPortSeparator when
     * serverHost is non-empty.
     */
    private static String serverPath = (String) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.accountPort, "");
    private static String defaultBaseUrl = HostManager.wwwAddress;
    /**
     * Full URL with HostManager.httpScheme in front; load(), setServerHost and setServerPath
     * recompute it, and setBaseUrl overrides it in memory only.
     */
    public String baseUrl;

    /**
     * These three lists live only in memory; saveTags and fillScenes fill them, and each load()
     * replaces them with empty lists.
     */
    public List<TagInfo> tags;
    public List<SceneEntity> scenes;
    public List<SceneEntity> customScenes;

    private AccountManager() {
        load();
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Calling this again re-reads preferences and discards any tags or scenes already filled,
     * because the three lists are recreated at the end.
     */
    public void load() {
        Gson gson = new Gson();
        prefs = MiritiaApplication.appContext.getSharedPreferences("account", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        guid = prefs.getString("guid", null);
        // A guid is created only when none is stored; apply() writes to disk in the background,
        // but the in-memory preferences show the value at once.
        if (guid == null) {
            guid = CommonUtils.generateUuid();
            editor.putString("guid", guid);
            editor.apply();
        }
        String s = prefs.getString("account_data", null);
        // A stored account wins; otherwise a blank Account gets user id "default", so every
        // database query keyed by user id uses "default" until an account is saved.
        if (s != null) {
            account = gson.fromJson(s, Account.class);
            Log.d("AccountManager init", s);
        } else {
            account = new Account();
            account.setUserId("default");
        }
        baseUrl = HostManager.httpScheme + buildBaseUrl();
        Logger.d(tag + "init: baseUrl=" + baseUrl);
        tags = new ArrayList<>();
        scenes = new ArrayList<>();
        customScenes = new ArrayList<>();
    }

    /**
     * Serializes the whole account into "account_data", the same key load() reads, and then
     * re-runs ApiClient.initDebug(); apply() has already updated the in-memory preferences by
     * then.
     */
    public void saveAccount() {
        Gson gson = new Gson();
        Editor editor = prefs.edit();
        editor.putString("account_data", gson.toJson(account));
        editor.apply();
        ApiClient.initDebug();
    }

    /**
     * Example: with serverHost "h" and serverPath "p" the result is "h", then the separator, then
     * "p"; with serverHost "" the path is ignored and defaultBaseUrl is returned unchanged.
     */
    public static String buildBaseUrl() {
        String url = "";
        if (!serverHost.equals("")) {
            url = serverHost + HostConfig.hostPortSeparator + serverPath;
        } else {
            url = defaultBaseUrl;
        }
        return url;
    }

    /**
     * Sets only this instance's field; nothing is persisted, so the next load() rebuilds baseUrl
     * from the stored host settings.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Maps a server result code to a localized toast; for example 20002 shows password_error, and
     * any code not listed, including 0, shows the generic error string.
     */
    public void showError(int result) {
        switch (result) {
            case 10000:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.invalid_parameter));
                break;
            case 20000:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.user_existed));
                break;
            case 20001:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.user_not_existed));
                break;
            case 20002:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.password_error));
                break;
            case 20003:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.verify_code_error));
                break;
            case 20004:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.verify_code_expired));
                break;
            default:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.error));
                break;
        }
    }

    /**
     * True only when a mobile object exists and its number is neither null nor empty.
     */
    public boolean isMobileBound() {
        return account.getMobile() != null && !TextUtils.isEmpty(account.getMobile().getMobileNumber());
    }

    /**
     * Delegates entirely to DatabaseManager.updateAllUserIds(); no in-memory state in this class
     * is reset.
     */
    public void clearDatabase() {
        DatabaseManager.getInstance(MiritiaApplication.appContext).updateAllUserIds();
    }

    /**
     * Stops with a network error when ProgramManager has no SG info, because the type lookups in
     * buildPlayHistory depend on the program maps.
     */
    public void recordPlay(BaseEntity info) {
        if (ProgramManager.getInstance().getSgInfo() == null) {
            AppUtils.showNetError();
            return;
        }
        PlayHistory playHistory = buildPlayHistory(info);
        if (playHistory == null) {
            return;
        }
    }

    /**
     * Returns null for scenes (content type 1001) or when a type cannot be derived, and otherwise
     * returns an unsaved PlayHistory whose identity comes from the item that is playing.
     */
    public PlayHistory buildPlayHistory(BaseEntity info) {
        // A type of 0 means no content type has been resolved yet.
        int type = 0;
        //scene的播放历史记录不保存
        if (info.getContentType() == 1001) {
            return null;
        }

        String uri = info.getItemId();
        String idRef = info.getIdRef();
        int sptType = info.getSptContentType();
        PlayListInfo pInfo = PlaybackController.getInstance().getCurrentInfo();
        VODInfo currentVod = null;
        BFPInfo currentBfp = null;
        LinkedHashMap<String, VODInfo> vodInfoMap = ProgramManager.getInstance().getVodMap();
        LinkedHashMap<String, BFPInfo> bfpInfoMap = ProgramManager.getInstance().getBfpMap();
        ItemList itemList = null;
        // Derivation runs only when both maps exist, info has an idRef and a playing item has an
        // idRef; when this fails, type stays 0 and an item with id-based fields is still returned,
        // because the null return for type 0 sits inside this block.
        if (vodInfoMap != null && bfpInfoMap != null && !TextUtils.isEmpty(idRef) && pInfo != null && !TextUtils.isEmpty(pInfo.getIdRef())) {
            currentVod = vodInfoMap.get(pInfo.getIdRef());
            currentBfp = bfpInfoMap.get(pInfo.getIdRef());
            // A playing VOD replaces only idRef and keeps info's uri, while a playing BFP replaces
            // both uri and idRef.
            if (currentVod != null) {
                idRef = pInfo.getIdRef();
            }
            if (currentBfp != null) {
                uri = pInfo.getItemId();
                idRef = pInfo.getIdRef();
            }
            VODInfo vodInfoWeather = vodInfoMap.get(idRef);
            UCInfo ucInfoWeather = ProgramManager.getInstance().getUcMap().get(idRef);
            CTInfo ctInfoWeather = ProgramManager.getInstance().getCtMap().get(idRef);
            // When none of the four maps matches the chosen idRef, every lookup is repeated
            // against the current playback item, and uri and idRef switch to its values.
            if (currentBfp == null && vodInfoWeather == null && ucInfoWeather == null && ctInfoWeather == null) {
                pInfo = PlaybackController.getInstance().getCurrentInfo();
                if (pInfo != null) {
                    currentBfp = ProgramManager.getInstance().getBfpMap().get(pInfo.getIdRef());
                    vodInfoWeather = vodInfoMap.get(pInfo.getIdRef());
                    ucInfoWeather = ProgramManager.getInstance().getUcMap().get(pInfo.getIdRef());
                    ctInfoWeather = ProgramManager.getInstance().getCtMap().get(pInfo.getIdRef());
                    uri = pInfo.getItemId();
                    idRef = pInfo.getIdRef();
                }
            }
            itemList = GuideManager.getInstance().findItemList(uri);
            // Later checks override earlier ones, so UC/CT beats VOD and VOD beats BFP; for
            // example, sptType 2 with both a BFP and a UC entry sets 1004 and then 1003, ending at
            // 1003. Other sptType values leave type at 0.
            if (sptType == 3 || sptType == 4) {
                if (currentBfp != null) {
                    type = 1005;
                }
                if (vodInfoWeather != null) {
                    type = 1006;
                }
                if (ucInfoWeather != null || ctInfoWeather != null) {
                    type = 1002;
                }
            } else if (sptType == 2) {
                if (currentBfp != null) {
                    type = 1004;
                }
                if (vodInfoWeather != null) {
                    type = 1006;
                }
                if (ucInfoWeather != null || ctInfoWeather != null) {
                    type = 1003;
                }
            }
            // A weather id forces 1006 even when sptType is outside 2 to 4.
            if (GuideManager.getInstance().isWeatherId(uri)) {
                type = 1006;
            }
            if (type == 0) {
                LogUtils.errorWithTag(tag, "Failed to save unknown type play history");
                return null;
            }
        }
        PlayHistory item = new PlayHistory();
        item.setDate(new Date());
        item.setLastUpdate(DateUtils.getCurrentTime());
        item.setUser_id(account.getUserId());
        item.setContentType(type);
        // Type 1006 entries resolve text and icon by idRef and keep the resolved uri, while other
        // types take everything, including uri and idRef, from the item list.
        if (itemList != null) {
            if (type == 1006) {
                item.setDesc(GuideManager.getInstance().resolveDescriptionById(idRef));
                item.setTitle(GuideManager.getInstance().resolveNameById(idRef));
                item.setIconUri(GuideManager.getInstance().resolveIconById(idRef));
                item.setUri(uri);
                item.setIdRef(idRef);
            } else {
                item.setDesc(GuideManager.getInstance().resolveDescription(itemList));
                item.setTitle(GuideManager.getInstance().resolveName(itemList));
                item.setIconUri(GuideManager.getInstance().resolveIcon(itemList));
                item.setUri(itemList.getId());
                item.setIdRef(itemList.getIdRef());
            }
        } else {
            // Without an item list the stored uri is empty, so this row can be matched only by
            // idRef.
            item.setDesc(GuideManager.getInstance().resolveDescriptionById(idRef));
            item.setTitle(GuideManager.getInstance().resolveNameById(idRef));
            item.setIconUri(GuideManager.getInstance().resolveIconById(idRef));
            item.setUri("");
            item.setIdRef(idRef);
        }
        //保留duration
        try {
            // The query looks for an existing row for this item, and its stored duration is copied
            // forward; any exception, including get(0) on an empty result, is printed and the item
            // keeps its default duration.
            List<PlayHistory> histories = DatabaseManager.getInstance(MiritiaApplication.appContext).queryPlayHistory(item);
            if (histories != null) {
                item.setPlayDuration(histories.get(0).getPlayDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sptType is the value from info, even when uri and idRef were replaced by the playing
        // item.
        item.setSptContentType(sptType);
        return item;
    }

    public List<PlayHistory> getPlayHistories() {
        // Scoped to the current account's user id, so the rows change when the account changes.
        List<PlayHistory> histories = DatabaseManager.getInstance(MiritiaApplication.appContext).queryPlayHistoryByLastUpdate(account.getUserId());
        return histories;
    }

    public List<FavouriteInfo> getFavourites() {
        List<FavouriteInfo> histories = DatabaseManager.getInstance(MiritiaApplication.appContext).queryFavouriteVideos(account.getUserId());
        return histories;
    }

    public List<PlayHistory> getPlayHistoriesByType(int contentType) {
        List<PlayHistory> histories = DatabaseManager.getInstance(MiritiaApplication.appContext).queryPlayHistoryByContentType(account.getUserId(), contentType);
        return histories;
    }

    /**
     * Returns true after an insert, and false when there is no SG info, the scene is a recommend
     * scene, nothing is playing, or no type resolves.
     */
    public boolean addFavourite(BaseEntity info) {
        if (ProgramManager.getInstance().getSgInfo() == null) {
            AppUtils.showNetError();
            return false;
        }
        // Scene favourites are keyed by scene id and scene type and carry no uri or idRef, which
        // is why removeFavourite and isFavourite handle SceneEntity separately.
        if ((info.getContentType() == 1001) && (info instanceof SceneEntity)) {
            SceneEntity entity = (SceneEntity) info;
            // scenes of type 201 are not stored as favourites
            if (entity.getSceneType() == SceneEntity.SCENE_TYPE_RECOMMEND) {
                return false;
            }
            FavouriteInfo item = new FavouriteInfo();
            item.setDate(new Date());
            item.setUser_id(account.getUserId());
            item.setContentType(1001);
            item.setTitle(entity.getName());
            item.setIconUri(entity.getSceneIconUrl());
            item.setSceneId(entity.getSceneId());
            item.setSceneType(entity.getSceneType());
            item.setDuration(entity.getDuration());
            DatabaseManager.getInstance(MiritiaApplication.appContext).insertFavourite(item);
            return true;
        }
        String uri = info.getItemId();
        String idRef = info.getIdRef();

        LinkedHashMap<String, VODInfo> vodInfoMap = ProgramManager.getInstance().getVodMap();
        PlayListInfo pInfo = PlaybackController.getInstance().getCurrentInfo();
        // Non-scene favourites need a playing item, because its idRef decides which map the item
        // belongs to.
        if (pInfo == null) return false;
        VODInfo currentVod = vodInfoMap.get(pInfo.getIdRef());
        BFPInfo currentBfp = ProgramManager.getInstance().getBfpMap().get(pInfo.getIdRef());
        // Unlike buildPlayHistory, a playing VOD clears uri to "", so findItemList is later called
        // with an empty uri unless a BFP or the fallback below sets it again.
        if (currentVod != null) {
            uri = "";
            idRef = pInfo.getIdRef();
        }
        if (currentBfp != null) {
            uri = pInfo.getItemId();
            idRef = pInfo.getIdRef();
        }
        VODInfo vodInfoWeather = ProgramManager.getInstance().getVodMap().get(idRef);
        UCInfo ucInfoWeather = ProgramManager.getInstance().getUcMap().get(idRef);
        CTInfo ctInfoWeather = ProgramManager.getInstance().getCtMap().get(idRef);
        // This is the same fallback as in buildPlayHistory: when no map matches, every lookup is
        // redone with the current playback item.
        if (currentBfp == null && vodInfoWeather == null && ucInfoWeather == null && ctInfoWeather == null) {
            pInfo = PlaybackController.getInstance().getCurrentInfo();
            if (pInfo != null) {
                currentBfp = ProgramManager.getInstance().getBfpMap().get(pInfo.getIdRef());
                vodInfoWeather = ProgramManager.getInstance().getVodMap().get(pInfo.getIdRef());
                ucInfoWeather = ProgramManager.getInstance().getUcMap().get(pInfo.getIdRef());
                ctInfoWeather = ProgramManager.getInstance().getCtMap().get(pInfo.getIdRef());
                uri = pInfo.getItemId();
                idRef = pInfo.getIdRef();
            }
        }

        ItemList itemList = GuideManager.getInstance().findItemList(uri);
        int type = 0;
        int sptType = info.getSptContentType();
        // The type rules match buildPlayHistory, but here they always run, so an unresolved type 0
        // inserts nothing.
        if (sptType == 3 || sptType == 4) {
            if (currentBfp != null) {
                type = 1005;
            }
            if (vodInfoWeather != null) {
                type = 1006;
            }
            if (ucInfoWeather != null || ctInfoWeather != null) {
                type = 1002;
            }
        } else if (sptType == 2) {
            if (currentBfp != null) {
                type = 1004;
            }
            if (vodInfoWeather != null) {
                type = 1006;
            }
            if (ucInfoWeather != null || ctInfoWeather != null) {
                type = 1003;
            }
        }
        if (GuideManager.getInstance().isWeatherId(uri)) {
            type = 1006;
        }
        if (type == 0) {
            LogUtils.errorWithTag(tag, "Failed to save unknown type play history");
            return false;
        }

        FavouriteInfo item = new FavouriteInfo();
        item.setDate(new Date());
        item.setUser_id(account.getUserId());
        item.setContentType(type);
        // Unlike buildPlayHistory, a 1006 item with an item list still takes its fields from the
        // item list.
        if (itemList != null) {
            item.setDesc(GuideManager.getInstance().resolveDescription(itemList));
            item.setTitle(GuideManager.getInstance().resolveName(itemList));
            item.setIconUri(GuideManager.getInstance().resolveIcon(itemList));
            item.setUri(itemList.getId());
            item.setIdRef(itemList.getIdRef());
        } else {
            item.setDesc(GuideManager.getInstance().resolveDescriptionById(idRef));
            item.setTitle(GuideManager.getInstance().resolveNameById(idRef));
            item.setIconUri(GuideManager.getInstance().resolveIconById(idRef));
            item.setUri("");
            item.setIdRef(idRef);
        }
        item.setSptContentType(sptType);
        DatabaseManager.getInstance(MiritiaApplication.appContext).insertFavourite(item);
        return true;
    }

    /**
     * A null info is ignored. Deletion uses info's own ids rather than the playing item, so it can
     * target a different row than addFavourite wrote when the two differ.
     */
    public void removeFavourite(BaseEntity info) {
        if (info != null) {
            if (info instanceof SceneEntity) {
                SceneEntity entity = (SceneEntity) info;
                DatabaseManager.getInstance(MiritiaApplication.appContext).deleteFavouriteByScene(entity.getSceneId(), entity.getSceneType(), account.getUserId());
            } else {
                String idRef = info.getIdRef();
                LinkedHashMap<String, VODInfo> vodInfoMap = ProgramManager.getInstance().getVodMap();
                // VOD items are deleted by idRef; everything else, or any item when the VOD map is
                // missing, is deleted by item uri.
                if (vodInfoMap != null) {
                    VODInfo vodInfo = vodInfoMap.get(idRef);
                    if (vodInfo != null) {
                        DatabaseManager.getInstance(MiritiaApplication.appContext).deleteFavouriteByIdRef(info.getIdRef(), account.getUserId());
                    } else {
                        DatabaseManager.getInstance(MiritiaApplication.appContext).deleteFavouriteByUri(info.getItemId(), account.getUserId());
                    }
                } else {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).deleteFavouriteByUri(info.getItemId(), account.getUserId());
                }
            }
        }
    }

    /**
     * Scenes are checked by scene id only. For other items the playing item, when present,
     * overrides info's ids; with null info and nothing playing, the uri "" is checked.
     */
    public boolean isFavourite(BaseEntity info) {
        if ((info != null) && (info.getContentType() == 1001) && (info instanceof SceneEntity)) {
            SceneEntity entity = (SceneEntity) info;
            return isSceneSaved(entity.getSceneId());
        }
        PlayListInfo pInfo = PlaybackController.getInstance().getCurrentInfo();
        String uri = "";
        String idRef = "";
        if (info != null) {
            uri = info.getItemId();
            idRef = info.getIdRef();
        }
        if (pInfo != null) {
            idRef = pInfo.getIdRef();
            uri = pInfo.getItemId();
        }
        LinkedHashMap<String, VODInfo> vodInfoMap = ProgramManager.getInstance().getVodMap();
        if (vodInfoMap != null) {
            VODInfo vodInfo = vodInfoMap.get(idRef);
            if (vodInfo != null) {
                // getInstance() returns this same singleton, so this equals calling
                // isItemFavourite directly.
                return getInstance().isItemFavourite(idRef);
            } else {
                return getInstance().isItemSaved(uri);
            }
        } else {
            return getInstance().isItemSaved(uri);
        }
    }

    public boolean isItemSaved(String uri) {
        return DatabaseManager.getInstance(MiritiaApplication.appContext).hasFavouriteByUri(uri, account.getUserId());
    }

    public boolean isItemFavourite(String idRef) {
        return DatabaseManager.getInstance(MiritiaApplication.appContext).hasFavouriteByIdRef(idRef, account.getUserId());
    }

    public boolean isSceneSaved(int sceneId) {
        return DatabaseManager.getInstance(MiritiaApplication.appContext).hasFavouriteBySceneId(sceneId, account.getUserId());
    }

    /**
     * Replaces every stored play list by clearing and then inserting, with no user id involved; it
     * returns true regardless of what the database calls do.
     */
    public boolean savePlayList(List<PlayListInfo> infos) {
        DatabaseManager.getInstance(MiritiaApplication.appContext).clearPlayLists();
        DatabaseManager.getInstance(MiritiaApplication.appContext).insertPlayLists(infos);
        return true;
    }

    /**
     * Returns null when the query throws or yields null, so callers must handle null as well as an
     * empty list.
     */
    public List<PlayListInfo> getPlayList() {
        List<PlayListInfo> infos;
        try {
            infos = DatabaseManager.getInstance(MiritiaApplication.appContext).queryPlayLists();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (infos != null) {
            return infos;
        }
        return null;
    }

    public List<FavouriteInfo> getFavouriteList() {
        return DatabaseManager.getInstance(MiritiaApplication.appContext).queryFavourites(account.getUserId());
    }

    //收藏
    public List<FavouriteInfo> getFavouritesByType(int contentType) {
        // Filters the current user's favourites by the content type that addFavourite stored, for
        // example 1001 for scenes.
        List<FavouriteInfo> histories = DatabaseManager.getInstance(MiritiaApplication.appContext).queryFavouritesByContentType(account.getUserId(), contentType);
        return histories;
    }


    /**
     * The static field must change before buildBaseUrl runs, because that method reads it; an
     * empty host makes the URL fall back to defaultBaseUrl. Calling getInstance() here creates the
     * singleton if it does not exist yet.
     */
    public static void setServerHost(String serverHost) {
        AccountManager.serverHost = serverHost;
        PreferenceUtils.putPreference(MiritiaApplication.appContext, AppConfig.accountHostname, serverHost);
        getInstance().setBaseUrl(HostManager.httpScheme + buildBaseUrl());
    }

    /**
     * The same order as setServerHost; a new path has no effect on the URL while serverHost is
     * empty.
     */
    public static void setServerPath(String serverPath) {
        AccountManager.serverPath = serverPath;
        PreferenceUtils.putPreference(MiritiaApplication.appContext, AppConfig.accountPort, serverPath);
        getInstance().setBaseUrl(HostManager.httpScheme + buildBaseUrl());
    }

    /**
     * Shared by both scene-event fetches; onError(null) signals an empty or missing result rather
     * than a request failure.
     */
    public interface SceneEventListener {
        public void onEventsLoaded(List<SceneEventEntity> events);

        public void onError(String message);
    }

    /**
     * Listeners are read when the network callback fires, not when the request is made, so the
     * last one set receives the result; a null listener drops it silently.
     */
    private SceneEventListener eventListener;

    public void setEventListener(SceneEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private SceneEventListener detailListener;

    public void setDetailListener(SceneEventListener detailListener) {
        this.detailListener = detailListener;
    }

    public interface SceneCreateListener {
        public void onSceneCreated(SceneInfoResponse sceneInfo);


        public void onError(String message);
    }

    private SceneCreateListener sceneCreateListener;

    public void setSceneCreateListener(SceneCreateListener sceneCreateListener) {
        this.sceneCreateListener = sceneCreateListener;
    }

    /**
     * Writes both lists as JSON under "scenes", a different preferences file from the account; the
     * in-memory scenes and customScenes lists stay untouched. Gson writes null lists as "null".
     */
    public void saveScenes(LoginResponse loginResponse) {
        Gson gson = new Gson();
        SharedPreferences prefs = MiritiaApplication.appContext.getSharedPreferences("scenes", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        String customScene = gson.toJson(loginResponse.customScenes);////自定义场景
        String scene = gson.toJson(loginResponse.scenes);
        editor.putString("scene_custom", customScene);
        editor.putString("scene", scene);
        editor.apply();
    }

    public void saveTags(List<TagInfoResponse> tagInfoResponses) {
        // The list is cleared before the null check, so a null input leaves tags empty rather than
        // stale.
        tags.clear();
        if (tagInfoResponses == null) return;
        for (TagInfoResponse response : tagInfoResponses) {
            addTag(response.tagId, response.name);
        }
    }

    public void addTag(int tagId, String name) {
        TagInfo tag = new TagInfo();
        tag.setName(name);
        tag.setTagId(tagId);
        tags.add(tag);
    }

    /**
     * A null target is left untouched, while a null response list clears the target; every added
     * scene gets the given sceneType and content type 1001.
     */
    public void fillScenes(List<SceneInfoResponse> sceneInfoResponses, List<SceneEntity> targetScene, int sceneType) {
        if (targetScene == null) return;
        targetScene.clear();
        if (sceneInfoResponses == null) return;
        for (SceneInfoResponse response : sceneInfoResponses) {
            addScene(response.sceneId, response.name, response.duration, response.iconUrl, sceneType, targetScene);
        }
    }

    /**
     * The scenes parameter shadows the field, so the new scene goes into the list passed by the
     * caller.
     */
    public void addScene(int sceneId, String name, int duration, String iconUrl, int sceneType, List<SceneEntity> scenes) {
        SceneEntity scene = new SceneEntity();
        scene.setName(name);
        scene.setDuration(duration);
        scene.setSceneIconUrl(iconUrl);
        scene.setSceneId(sceneId);
        scene.setSceneType(sceneType);
        scene.setContentType(1001);
        scenes.add(scene);
    }

    /**
     * Sends the current user id and the scene id; results are converted to SceneEventEntity
     * objects and passed to eventListener.
     */
    public void fetchSceneEvents(final int sceneId) {
        SceneEventPost sep = new SceneEventPost();
        Log.e(tag, "sceneEventList: account=" + account);
        sep.userId = account.getUserId();
        sep.sceneId = sceneId;
        Log.e(tag, "sceneEventList: sep=" + sep);
        ApiClient.getDebug().getSceneEvents(sep, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the emitted object is a List of SceneEventResponse; a different type
                // throws ClassCastException here.
                List<SceneEventResponse> responses = (List<SceneEventResponse>) o;
                handleEvents(responses);
            }

            @Override
            public void onError(Throwable e) {
                if (eventListener != null) {
                    eventListener.onError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }


            public void handleEvents(List<SceneEventResponse> eventResponses) {
                List<SceneEventEntity> events = new ArrayList<SceneEventEntity>();
                if (eventResponses == null || eventResponses.size() <= 0) {
                    if (eventListener != null) {
                        eventListener.onError(null);
                    }
                } else {
                    for (SceneEventResponse response : eventResponses) {
                        // In the argument order, the target events list comes before serviceUri
                        // and contentUri.
                        addSceneEvent(response.programNumber,
                                response.eventId,
                                response.name,
                                response.programName,
                                response.description,
                                response.duration,
                                response.startTime,
                                response.iconUrl,
                                response.streamUrl,
                                response.playDuration,
                                events,response.serviceUri,response.contentUri);
                    }
                    if (eventListener != null) {
                        eventListener.onEventsLoaded(events);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchSceneEvents, but uses getCustomSceneEvents and reports to
     * detailListener.
     */
    public void fetchSceneEventDetails(final int sceneId) {
        SceneEventPost sep = new SceneEventPost();
        sep.userId = account.getUserId();
        sep.sceneId = sceneId;
        ApiClient.getDebug().getCustomSceneEvents(sep, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                List<SceneEventResponse> responses = (List<SceneEventResponse>) o;
                handleEvents(responses);
            }

            @Override
            public void onError(Throwable e) {
                if (detailListener != null) {
                    detailListener.onError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }


            public void handleEvents(List<SceneEventResponse> eventResponses) {
                List<SceneEventEntity> events = new ArrayList<SceneEventEntity>();
                if (eventResponses == null || eventResponses.size() <= 0) {
                    if (detailListener != null) {
                        detailListener.onError(null);
                    }
                } else {
                    for (SceneEventResponse response : eventResponses) {
                        addSceneEvent(response.programNumber,
                                response.eventId,
                                response.name,
                                response.programName,
                                response.description,
                                response.duration,
                                response.startTime,
                                response.iconUrl,
                                response.streamUrl,
                                response.playDuration,
                                events,response.serviceUri,response.contentUri);
                    }
                    if (detailListener != null) {
                        detailListener.onEventsLoaded(events);
                    }
                }
            }
        });
    }

    public void createScene(SceneCreatePost sceneCreate) {
        // Writes the user id into the caller's post object before sending, so the caller sees the
        // change.
        sceneCreate.userId = account.getUserId();
        ApiClient.getDebug().createScene(sceneCreate, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                // Assumes the emitted object is a SceneInfoResponse; a different type throws
                // ClassCastException here.
                SceneInfoResponse response = (SceneInfoResponse) o;
                handleSceneCreated(response);
            }

            @Override
            public void onError(Throwable e) {
                if (sceneCreateListener != null) {
                    sceneCreateListener.onError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }


            public void handleSceneCreated(SceneInfoResponse sceneInfo) {
                if (sceneCreateListener != null) {
                    sceneCreateListener.onSceneCreated(sceneInfo);
                }
            }
        });
    }

    /**
     * iconUrl is stored as sceneIconUrl and streamUrl as playUrl; the new event is appended to the
     * given list.
     */
    public void addSceneEvent(int programNumber, int eventId, String name, String programName, String desc, int duration, String startTime, String iconUrl, String streamUrl, int playDuration, List<SceneEventEntity> events,String serviceUri,String content_uri) {
        SceneEventEntity event = new SceneEventEntity();
        event.setProgramNumber(programNumber);
        event.setEventId(eventId);
        event.setName(name);
        event.setProgramName(programName);
        event.setDesc(desc);
        event.setDuration(duration);
        event.setStartTime(startTime);
        event.setSceneIconUrl(iconUrl);
        event.setPlayUrl(streamUrl);
        event.setPlayDuration(playDuration);
        event.setServiceUri(serviceUri);
        event.setContentUri(content_uri);
        events.add(event);
    }
}
