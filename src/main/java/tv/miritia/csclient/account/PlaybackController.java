/*
 * Selects what to play and drives one shared video view through the playback modules taken from
 * BaseActivity. bindActivity and setContainer must run before init, which binds the modules,
 * restores the last entity from play history or the guide's default item, and then registers this
 * object as the callback for every module and for the view. playWithCallback and
 * checkLocationThenPlay set playingEntity, and processMediaInfo then routes it by content type to
 * one module, which becomes currentModule. play(url) starts the view and resumes from the saved
 * progress. It also starts two handler loops: one saves progress every 5 seconds and the other
 * uploads unsynced history every 60 seconds. The flags isPlaying, playerState, idle and
 * autoPlayNext are shared by the resume, focus and error paths, so they decide whether a later
 * resume restarts, re-dispatches or toggles.
 */
package tv.miritia.csclient.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.ActionCallback;
import tv.miritia.csclient.db.DatabaseManager;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxPlayResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerBoxVolumeResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerPlayerPlayServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.NewsWeatherResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.HistoryListModuleImpl;
import tv.miritia.csclient.mvp.model.module.NewsWeatherModuleImpl;
import tv.miritia.csclient.mvp.presenter.BoxPlayerPresenter;
import tv.miritia.csclient.mvp.presenter.HistoryListPresenter;
import tv.miritia.csclient.mvp.presenter.NewsWeatherPresenter;
import tv.miritia.csclient.mvp.ui.activity.VideoPlayerActivity;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.view.BoxPlayView;
import tv.miritia.csclient.mvp.view.HistoryView;
import tv.miritia.csclient.mvp.view.WeatherView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.AudioVisualizer;
import tv.miritia.csclient.utils.LocationUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ScheduleHelper;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.media.CustomMediaController;
import tv.miritia.csclient.widget.media.IMediaPlayListener;
import tv.miritia.csclient.widget.media.VideoPlayView;

/**
 * Singleton that drives playback.
 *
 * <p>The class hands the current content to the matching playback module,
 * manages the shared video view, audio focus and play state, syncs the play
 * history and notifies listeners about updates.</p>
 */
public class PlaybackController implements IMediaPlayer.OnInfoListener, BasePlayManager.PlayCallback, ScenePlayManager.SceneCallback, BoxPlayView, HistoryView, WeatherView, IMediaPlayListener.OnCompletionListener, IMediaPlayListener.OnErrorListener, VideoPlayView.OnPlayerStatusListener {

    /**
     * The trailing space lets each log call append its message directly after the class name.
     */
    private String logTag = getClass().getSimpleName() + " ";

    /**
     * Created lazily by getInstance and then kept for the life of the process, so all state below
     * is shared by every caller.
     */
    private static PlaybackController instance;
    /**
     * The activity is stored as a BaseActivity and is used for network checks, permission requests
     * and system services, so it must be bound before init or any play call.
     */
    private BaseActivity activity;
    private FrameLayout frameContainer;
    /**
     * These module fields stay null until bindModules copies them from BaseActivity's static
     * fields.
     */
    private ScenePlayManager sceneManager;
    private LiveChannelPlayer videoModule;
    private EventPlayer audioModule;
    private PlayListPlayer musicModule;
    private SceneCache sceneModule;
    private PlaylistPlayer newsModule;
    /**
     * Module that last received an entity or scene. It stays null until the first dispatch, and
     * every forwarding method checks it for null first.
     */
    private BasePlayManager currentModule;
    private VideoPlayView videoView;
    /**
     * Starts at 1002 and changes only in onEventsLoaded, which sets 1001. processMediaInfo does
     * not touch it, so getContentType can differ from playingEntity's type.
     */
    private int currentContentType = 1002;
    private BaseEntity playingEntity;
    /**
     * Holds the entity restored at start-up. playingEntity and previousEntity start from the same
     * value.
     */
    private BaseEntity initialEntity;

    /** 推流播放 Cast mode */
    private boolean castEnabled;
    /**
     * Created on first use by castPlay or castPause, and then reused.
     */
    private BoxPlayerPresenter castPresenter;
    /**
     * True until processMediaInfo or startPlayback clears it. While true, resumeOrStart and resume
     * dispatch the current entity again rather than toggling pause.
     */
    private boolean idle = true;
    /**
     * Set by onPlaybackFinished and setPausedFlag. Cleared by resumeOrStart, and by
     * processMediaInfo whenever isAudio ends up true.
     */
    private boolean autoPlayNext = false;
    /**
     * Set to true once the user confirms the mobile-data dialog, so later calls skip the dialog.
     * Cancelling the dialog clears it.
     */
    private boolean switching = false;
    /**
     * Mirrors the "is_first_run_app" preference. setFirstRun writes the preference on every
     * change, and playScene reads this field.
     */
    private boolean firstRun = true;
    // 0: idle, 3: started, -1: error
    private int playerState = 0;
    private String pendingUrl;
    private boolean isPlaying;
    /**
     * Reset to 0 when rendering starts, and otherwise only logged in onError.
     */
    private int retryCount;
    /**
     * Cleared when the view reports a start. resumeOrStart restarts the current item when this is
     * set and nothing is playing.
     */
    private boolean errorPending;
    private AudioManager audioManager;
    /**
     * Passed to videoView.setAudio at the next start. processMediaInfo sets it to true, except
     * that 1004 sets it to false and 1005 keeps it true only for spt content type 3.
     */
    boolean isAudio;
    /**
     * Entity of the last successful start. Cancelled dialogs, load errors and empty scene events
     * put playingEntity back to this value.
     */
    private BaseEntity previousEntity;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:
                    // Both values are in milliseconds as reported by the view, and they are read
                    // before the history key is built.
                    int currProgress = videoView.getCurrentPosition();
                    int totalDuration = videoView.getDuration();

                    // A null key ends the progress loop at this point, because the reschedule
                    // below is never reached.
                    PlayHistory playHistory = AccountManager.getInstance().buildPlayHistory(playingEntity);
                    if (null == playHistory) {
                        return;
                    }
                    // The returned flag says whether a stored row already exists, and it chooses
                    // between update and insert below.
                    boolean exists = DatabaseManager.getInstance(MiritiaApplication.appContext).fillFromSavedPlayHistory(playHistory);
                    //当总时间减去当前播放进度<=5s ，则将当前播放进度置为0
                    if ((totalDuration - currProgress) <= (5 * 1000)) {
                        // Example: duration 600000 and position 596000 leave 4000 ≤ 5000, so 0 is
                        // stored and the next start of this item begins at the start instead of at
                        // the last seconds.
                        currProgress = 0;
                    }
                    // A negative duration leaves the stored position unchanged. This guards the
                    // case where the view does not know the length yet.
                    if (totalDuration >= 0) {
                        playHistory.setPlayDuration(currProgress);
                    }

                    // Marked as unsynced so that loadHistory includes this record in the next
                    // upload.
                    playHistory.setIsUpdated(false);
                    if (exists) {
                        DatabaseManager.getInstance(MiritiaApplication.appContext).updatePlayHistory(playHistory);
                    } else {
                        DatabaseManager.getInstance(MiritiaApplication.appContext).insertPlayHistory(playHistory);
                    }

                    // Posting again after the save keeps the loop running at about one save every
                    // 5 seconds while it is not cancelled.
                    scheduleProgressUpdate();

                    break;

                case 10011://同步播放历史
                    // Uploads unsynced records and posts the next run 60 seconds later, so this
                    // loop repeats until cancelIdleTimeout or onSegmentReached removes it.
                    loadHistory();
                    scheduleIdleTimeout();
                    break;
            }
        }
    };

    /**
     * Cache filled by setPlayListCache. It is separate from the list held by currentModule, which
     * getModulePlayList returns.
     */
    private List<PlayListInfo> playList;

    /**
     * 获取焦点状态
     */
    public boolean focusRequested = false;
    /**
     * 是否恢复播放
     */
    public boolean resumeOnFocus;
    /**
     * Snapshot of isPlaying taken when focus is requested. It is only logged.
     */
    private boolean isTellPause;
    /**
     * Stored by setPlayerType and not read anywhere in this class.
     */
    private int playerType;

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private PlaybackController() {
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Only stores the value; nothing in this class reads it.
     */
    public void setPlayerType(int type) {
        this.playerType = type;
    }

    /**
     * 获取单例
     */
    public static PlaybackController getInstance() {
        // The unsynchronized first check avoids locking once the instance exists, and the second
        // check stops two racing threads from creating two instances.
        if (instance == null) {
            synchronized (PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController();
                }
            }
        }
        return instance;
    }

    /**
     * Attaches the host activity for UI interactions.
     *
     * @param activity host activity
     * @return this manager for chaining
     */
    public PlaybackController bindActivity(AppCompatActivity activity) {
        // The cast throws ClassCastException if the activity is not a BaseActivity.
        this.activity = (BaseActivity) activity;
        return this;
    }

    /**
     * Provides the container hosting the media surface.
     *
     * @param container view group where the surface will be attached
     * @return this manager for fluent chaining
     */
    public PlaybackController setContainer(FrameLayout container) {
        // attachView places the shared video view into this container.
        this.frameContainer = container;
        return this;
    }

    /**
     * Finalises the setup after activity and views have been attached.
     *
     * @return this manager for fluent chaining
     */
    public PlaybackController init() {
        // Modules must be bound first, because loadFirstEntity may already hand the restored
        // entity to one of them. Callbacks are attached only after that.
        bindModules();
        loadFirstEntity();
        registerListeners();
        return this;
    }

    private void bindModules() {
        // The view is obtained from VideoPlayView.getInstance, so it is shared with anything else
        // that uses that view.
        videoView = VideoPlayView.getInstance(activity);
        // These static fields must already be filled by BaseActivity, because registerListeners
        // dereferences every one of them.
        sceneManager = BaseActivity.scenePlayManager;
        videoModule = BaseActivity.liveChannelPlayer;
        audioModule = BaseActivity.eventPlayer;
        musicModule = BaseActivity.playListPlayer;
        sceneModule = BaseActivity.sceneCache;
        newsModule = BaseActivity.playlistPlayer;
    }

    public void loadFirstEntity() {
        // Defaults to true when the preference was never written.
        firstRun = (boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "is_first_run_app", true);
        // loadFromHistory may already assign playingEntity. The three assignments below point all
        // entity slots at the restored entity, and it stays null when neither source yields one.
        BaseEntity firstMediaInfo = loadInitialEntity();
        initialEntity = firstMediaInfo;
        playingEntity = firstMediaInfo;
        previousEntity = firstMediaInfo;

        // Runs after the entity is set, so an automatic start plays the restored item.
        autoPlayIfNeeded();
    }

    public void autoPlayIfNeeded() {
        // Nothing auto-starts until ProgramManager has its map. After that it needs the AUTO_PLAY
        // preference (default false), a content type other than 1003 or 1004, and nothing already
        // playing.
        if (ProgramManager.getInstance().getCtMap() != null) {
            //查询播放配置中是否需要自动播放
            if ((boolean) PreferenceUtils.getPreference(activity, "AUTO_PLAY", false)
                    && (PlaybackController.getInstance().getContentType() != 1003 &&
                    PlaybackController.getInstance().getContentType() != 1004)) {
                if (!PlaybackController.getInstance().isPlaying()) {
                    // getInstance returns this same object, so this calls resumeOrStart on the
                    // current controller.
                    PlaybackController.getInstance().resumeOrStart();
                }
            }
        }
    }

    /**
     * Registers listeners and callbacks on modules and view tree.
     *
     * @return this manager for fluent chaining
     */
    private PlaybackController registerListeners() {
        // The scene manager receives both the scene callback and the play callback. Every other
        // module gets only the play callback, so item, segment and list events from whichever
        // module is active land here.
        sceneManager.setSceneCallback((ScenePlayManager.SceneCallback) this);
        sceneManager.setPlayCallback((BasePlayManager.PlayCallback) this);
        videoModule.setPlayCallback(this);
        musicModule.setPlayCallback(this);
        audioModule.setPlayCallback(this);
        newsModule.setPlayCallback(this);
        // Completion, error and start/pause status of the shared view are routed to this
        // controller.
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.addOnPlayerStatusListener(this);
        CustomMediaController controller = videoView.getMediaController();
        // Without a media controller, onInfo never fires, so buffering does not show or hide the
        // loading indicator.
        if (controller != null) {
            controller.setOnInfoListener(this);
        }
        return this;
    }

    /**
     * Returns the current media item.
     *
     * @return active media payload
     */
    public BaseEntity getPlayingEntity() {
        return playingEntity;
    }

    /**
     * Sets the current media item.
     *
     * @param playingEntity media to play
     */
    public void setPlayingEntity(BaseEntity playingEntity) {
        this.playingEntity = playingEntity;
    }

    /**
     * Shows the traffic dialog on mobile data unless the user already confirmed. Both branches
     * then run the same steps: set the entity, clear first run, dispatch, save the module's list,
     * then open the player. The method returns before the user answers the dialog.
     */
    public void playWithCallback(final BaseEntity entity, final ResultCallback callback) {
        if (!switching && NetworkUtils.isMobileNetwork(activity)) {

            AppUtils.showTrafficDialog().setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onCancel(View view) {
                    // Cancelling leaves playingEntity untouched and reports failure to the caller.
                    switching = false;
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onConfirm(View view) {
                    // Remembers the confirmation so that the later play(url) call does not show
                    // the dialog again.
                    switching = true;
                    setPlayingEntity(entity);
                    setFirstRun(false);
                    // Dispatching before getModulePlayList means the saved list comes from the
                    // module that now holds the entity.
                    processMediaInfo();
                    // Spt content type 3 is the value processMediaInfo stamps on scenes and
                    // loadFromPlayList sets on the default item.
                    boolean isSceneEntity = entity.getSptContentType() == 3;
                    //SP缓存播放列表
                    List<PlayListInfo> playLists = PlaybackController.getInstance().getModulePlayList();
                    if (null != playLists) {
                        AccountManager.getInstance().savePlayList(playLists);
                    }

                    if (isSceneEntity) {
                        // For the weather item, isCssPlayable also starts the location lookup, and
                        // the player screen is not posted from here. showNewsWeather plays the
                        // item once weather arrives.
                        boolean cssPlayable = isCssPlayable(playingEntity);
                        if (!cssPlayable) {
                            AppUtils.postOpenPlayer();
                        }

                    } else {
                        Intent intent = new Intent(MiritiaApplication.appContext, VideoPlayerActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MiritiaApplication.appContext.startActivity(intent);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

            });

        } else {
            // On Wi-Fi, or once switching is already true, the same sequence runs at once and the
            // callback fires synchronously.
            setPlayingEntity(entity);
            setFirstRun(false);
            processMediaInfo();
            boolean isSceneEntity = entity.getSptContentType() == 3;
            //SP缓存播放列表
            List<PlayListInfo> playLists = PlaybackController.getInstance().getModulePlayList();
            if (null != playLists) {
                AccountManager.getInstance().savePlayList(playLists);
            }

            if (isSceneEntity) {
                boolean cssPlayable = isCssPlayable(playingEntity);
                if (!cssPlayable) {
                    AppUtils.postOpenPlayer();
                }

            } else {
                Intent intent = new Intent(MiritiaApplication.appContext, VideoPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiritiaApplication.appContext.startActivity(intent);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * 校验位置&播放
     */
    @SuppressLint("CheckResult")
    public void checkLocationThenPlay(final BaseEntity entity) {
        // The type is rewritten first, so the weather check and the dispatch see the
        // live-programme form of the entity.
        asLiveProgramme(entity);
        // Passes false, so no location lookup starts yet. The permission prompt below appears only
        // for the weather item.
        boolean isWeather = checkAndLocate(entity, false);
        if (!isWeather) {
            playWithCallback(entity, null);
        } else {
            RxPermissions permissions = new RxPermissions(activity);
            // RxPermissions emits true only when both permissions are granted. If either is
            // denied, nothing plays and only a toast is shown.
            permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Logger.d(logTag + "accept: 获取到位置权限");
                        // Playing leads to processMediaInfo, whose isCssPlayable starts
                        // loadLocation for this weather item.
                        playWithCallback(entity, null);
                        // This check runs after playback has started and only logs. It does not
                        // change the flow.
                        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Logger.d(logTag + "initData: 没有权限");
                        }
                    } else {
                        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_permission_weather));
                    }
                }
            });
        }
    }

    /**
     * A channel whose schedule the guide holds plays as a live programme (1002), so the players
     * show its dates and programmes.
     */
    private void asLiveProgramme(BaseEntity entity) {
        // Only content type 1005 is looked up in the programme guide. Every other type is left
        // unchanged.
        ProgramEntity program = entity.getContentType() == 1005 ? ProgramManager.getInstance().getProgram(entity.getIdRef()) : null;
        // A programme with a null or empty event list keeps type 1005. Otherwise the entity also
        // takes the programme's service id and category.
        if (program != null && program.getEventEntities() != null && !program.getEventEntities().isEmpty()) {
            entity.setContentType(1002);
            entity.setServiceSgId(program.getServiceSgId());
            entity.setServiceCategory(program.getServiceCategory());
        }
    }

    /**
     * Loads the given scene into the scene manager, or on first run starts it
     * through the scene module.
     *
     * @param mediaInfo scene to play
     */
    private void playScene(SceneEntity mediaInfo) {
        // Outside first run, the scene manager is reset and loaded with the scene, and it plays
        // once loading finishes. On first run, the scene manager's own beginPlay is tried instead.
        if (!firstRun) {
            sceneManager.reset();
            // Only custom scenes are marked as registered.
            sceneManager.setRegistered(mediaInfo.getSceneType() == SceneEntity.SCENE_TYPE_CUSTOM ? true : false); // 是否注册
            sceneManager.setScene(mediaInfo);
            // Scenes that were just created are set to finish on their own.
            sceneManager.setAutoFinish(mediaInfo.isSceneJustCreate());
            sceneManager.setPlayAfterLoad(true);
        } else {
            if (!sceneManager.beginPlay()) {
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.scent_can_not_play));
            } else {
                // The scene module's position is updated only when beginPlay succeeded. Otherwise
                // a toast reports that the scene cannot play.
                sceneModule.setPosition(mediaInfo.getSceneId(), mediaInfo.getSceneType());
            }
        }
    }

    /**
     * Resolves which playback module should handle the current entity and
     * hands it over.
     */
    public void processMediaInfo() {
        // A null entity returns before any flag changes, so idle and currentModule keep their
        // values.
        if (playingEntity == null) {
            return;
        }
        // Every dispatch clears idle and resets isAudio to true, and the cases below may lower it
        // again.
        idle = false;
        isAudio = true;
        int contentType = playingEntity.getContentType();
        switch (contentType) {
            case 1001:
                // A 1001 entity that is not a SceneEntity falls through with no module change.
                if (playingEntity instanceof SceneEntity) {
                    SceneEntity curPlayData = (SceneEntity) playingEntity;
                    // Stamping type 3 lets the caller's later scene check treat this entity as a
                    // scene.
                    curPlayData.setSptContentType(3); //设置为场景
                    playScene(curPlayData);
                }
                break;
            case 1004:
                currentModule = audioModule;
                audioModule.playEntity(playingEntity);
                // Type 1004 is the only case that plays with isAudio false, so the view is not put
                // into audio mode for it.
                isAudio = false;
                break;
            case 1002:
                // The weather item gets no module here. isCssPlayable has started the location
                // lookup, and showNewsWeather sets newsModule when weather data arrives.
                if (!isCssPlayable(playingEntity)) {
                    currentModule = videoModule;
                    videoModule.loadEntity(playingEntity);
                    videoModule.onEntityUpdated(playingEntity);
                }
                break;
            case 1003:
                currentModule = musicModule;
                musicModule.onEntityReady(playingEntity);
                break;
            case 1005:
                if (!isCssPlayable(playingEntity)) {
                    currentModule = newsModule;
                    newsModule.play(playingEntity);
                    newsModule.onEntityChanged(playingEntity);
                }
                // Example: a 1005 entity with spt type 3 keeps isAudio true, so autoPlayNext is
                // cleared below. Any other spt type sets isAudio false and leaves autoPlayNext as
                // it was.
                isAudio = playingEntity.getSptContentType() == 3 ? true : false;
                break;
            default:
                break;
        }
        if (contentType != 1001) {
            // Any non-scene dispatch stops the scene manager's timer, so a scene playing before
            // does not keep running.
            sceneManager.clearTimer();
        }
        Logger.d(logTag + "processMediaInfo: isAudio=" + isAudio);
        if (isAudio) {
            autoPlayNext = false;
        }
    }

    /**
     * Like {@link #processMediaInfo()}, but does not start a location lookup
     * for the weather item.
     */
    public void processMediaInfoSilently() {
        if (playingEntity == null) {
            return;
        }
        idle = false;
        isAudio = true;
        int contentType = playingEntity.getContentType();
        switch (contentType) {
            // Unlike processMediaInfo, this path does not stamp spt type 3 on scenes. Its 1002 and
            // 1005 cases also skip the onEntityUpdated and onEntityChanged notifications.
            case 1001:
                if (playingEntity instanceof SceneEntity) {
                    SceneEntity curPlayData = (SceneEntity) playingEntity;
                    playScene(curPlayData);
                }
                break;
            case 1004:
                currentModule = audioModule;
                audioModule.playEntity(playingEntity);
                isAudio = false;
                break;
            case 1002:
                // Only checks for the weather item, without locating. A weather entity leaves
                // currentModule unchanged.
                boolean cssPlayable = checkAndLocate(playingEntity, false);
                if (!cssPlayable) {
                    currentModule = videoModule;
                    videoModule.loadEntity(playingEntity);
                }
                break;
            case 1003:
                currentModule = musicModule;
                musicModule.onEntityReady(playingEntity);
                break;
            case 1005:
                boolean isWeather = checkAndLocate(playingEntity, false);
                if (!isWeather) {
                    currentModule = newsModule;
                    newsModule.play(playingEntity);
                }
                isAudio = playingEntity.getSptContentType() == 3 ? true : false;
                break;
            default:
                break;

        }
        if (contentType != 1001) {
            sceneManager.clearTimer();
        }
        Logger.d(logTag + "processMediaInfo: isAudio=" + isAudio);
        if (isAudio) {
            autoPlayNext = false;
        }
    }

    /**
     * Records a play entry for the active media.
     */
    private void syncHistory() {
        // A live programme (1002) is recorded as the entity itself. Other types record a copy
        // built from the module's current list item, so history points at the item actually
        // playing. Nothing is recorded when there is no module or no current item.
        if (playingEntity.getContentType() == 1002) {
            AccountManager.getInstance().recordPlay(playingEntity);
        } else {
            PlayListInfo info = getCurrentInfo();
            if (info != null) {
                BaseEntity temp = new BaseEntity();
                temp.setItemId(info.getItemId());
                temp.setIdRef(info.getIdRef());
                temp.setContentType(playingEntity.getContentType());
                temp.setSptContentType(playingEntity.getSptContentType());
                AccountManager.getInstance().recordPlay(temp);
            }
        }
    }

    /**
     * Loads the initial entity that should be selected when the UI launches.
     *
     * @return bootstrap entity or {@code null} when none available
     */
    private BaseEntity loadInitialEntity() {
        // Play history takes precedence over the guide's default item. If both yield nothing, the
        // controller starts with no entity.
        BaseEntity base = loadFromHistory();
        if (base == null) {
            base = loadFromPlayList();
        }
        return base;
    }

    private BaseEntity loadFromHistory() {
        // Read before the branch because it is applied whether or not a history entry exists.
        List<PlayListInfo> savedPlayList = AccountManager.getInstance().getPlayList();
        List<PlayHistory> histories = AccountManager.getInstance().getPlayHistories();
        BaseEntity base = null;
        // With no history, base stays null and only the saved list is passed on below.
        if (histories == null || histories.size() <= 0) {
        } else {
            // Only the first history entry is used to rebuild the entity.
            PlayHistory firstItem = histories.get(0);
            // When the guide knows the entry's uri, the guide's id and idRef are used. Otherwise
            // the history's uri and idRef are copied. Both branches mark the entity as type 1005.
            ItemList cachedItem = GuideManager.getInstance().findItemList(firstItem.getUri());
            if (cachedItem != null) {
                base = new BaseEntity();
                base.setItemId(cachedItem.getId());
                base.setIdRef(cachedItem.getIdRef());
                base.setSptContentType(firstItem.getSptContentType());
                base.setContentType(1005);
            } else {
                base = new BaseEntity();
                base.setItemId(firstItem.getUri());
                base.setIdRef(firstItem.getIdRef());
                base.setSptContentType(firstItem.getSptContentType());
                base.setContentType(1005);
            }
        }
        // setPlayList acts only when currentModule already exists, so during init it does nothing
        // on its own.
        setPlayList(savedPlayList);
        if (base == null) {
            return null;
        }
        // processMediaInfoSilently reads playingEntity, so the entity must be assigned before the
        // call.
        playingEntity = base;
        setPlayListCache(savedPlayList);
        processMediaInfoSilently();
        // Sets autoPlayNext, so the first resumeOrStart dispatches the restored entity again
        // instead of toggling pause.
        onPlaybackFinished(); //刷新状态
        return base;
    }

    private BaseEntity loadFromPlayList() {
        PlayListInfo info = new PlayListInfo();
        BaseEntity entity = new BaseEntity();
        List<PlayListInfo> playLists = new ArrayList<>();
        // When the guide has no item for its default id, the method returns null and caches
        // nothing.
        ItemList cache = GuideManager.getInstance().findItemList(GuideManager.getInstance().getDefaultPlayId2());
        if (cache != null) {
            entity.setItemId(cache.getId());
            entity.setIdRef(cache.getIdRef());
            entity.setContentType(1005);
            entity.setSptContentType(3);

            info.setItemId(cache.getId());
            info.setIdRef(cache.getIdRef());
            info.setDuration(cache.getDuration());
            // The play URL is resolved from the item's idRef rather than taken from the item
            // itself.
            info.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(cache.getIdRef()));

            BaseEntity event = ProgramManager.getInstance().getEventEntity(cache.getIdRef());
            // Name, description and icon are filled only when ProgramManager has an event for the
            // item. Otherwise they stay unset.
            if (event != null) {
                info.setName(GuideManager.getInstance().pickName(event.getNameInfos()));
                info.setDesc(GuideManager.getInstance().pickDescription(event.getDescriptionInfos()));
                info.setIconUri(GuideManager.getInstance().pickIconUri(event.getIconInfos()));
            }

            playLists.add(info);
            // The cache then holds exactly this one default entry.
            setPlayListCache(playLists);
        } else {
            return null;
        }

        return entity;
    }

    /**
     * Starts playback for the supplied URL using the active view, resuming
     * from the stored progress.
     *
     * @param url media URL to play
     */
    private void startPlayback(String url) {
        // Focus is requested before the view starts, so the focus listener can pause or duck this
        // playback.
        requestAudioFocus();

        //获取播放进度
        PlayHistory playProgress = AccountManager.getInstance().buildPlayHistory(playingEntity);
        LogUtils.errorWithTag(logTag, "play: playProgress=" + playProgress);
        int playDuration = 0;
        if (playProgress != null) {
            List<PlayHistory> playProgresses = DatabaseManager.getInstance(MiritiaApplication.appContext).queryPlayHistory(playProgress);
            LogUtils.errorWithTag(logTag, "play: playProgresses=" + playProgresses);
            if (playProgresses != null && !playProgresses.isEmpty()) {
                // The first stored row gives the resume point in milliseconds. Example: a stored
                // 120000 leads to seekTo(120000), two minutes in. Rows zeroed near the end restart
                // at 0.
                playDuration = playProgresses.get(0).getPlayDuration();

                LogUtils.errorWithTag(logTag, "play: playDuration=" + playDuration);
            }
        }
        //音频模式
        if (videoView != null) {
            videoView.setAudio(isAudio);
            if (castEnabled) {
                // In cast mode, castPlay sends the module's current item URL, not the url
                // argument, and the local view is not started.
                castPlay();
            } else {
                videoView.start(url);
                // The seek is issued right after start, so playback resumes from the stored
                // position.
                videoView.seekTo(playDuration);
            }

            LogUtils.errorWithTag(logTag, "requestMediaPlay: start=" + url);
        }
        LogUtils.errorWithTag(logTag, "~~~~~~~~~~~~~~~~~~~~~play: playingMediaInfo=" + playingEntity);
        // History is recorded first. previousEntity then becomes the fallback that later cancels
        // and errors revert to.
        syncHistory();
        previousEntity = playingEntity;
        isPlaying = true;
        // State 3 means started. resumeOrStart and resume then take the toggle path instead of
        // restarting.
        playerState = 3;
        setFirstRun(false);
        if (idle) {
            idle = false;
        }
        if (null != stateListeners) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStarted();
                }
            }
        }
        // Every start restarts both handler loops from a clean queue.
        scheduleProgressUpdates();
    }

    private void scheduleProgressUpdates() {
        // Pending messages are removed first so that loops never double up. The immediate sends
        // then save progress and upload history right away, before the 5-second and 60-second
        // cadence takes over.
        handler.removeMessages(10010);
        handler.removeMessages(10011);

        handler.sendEmptyMessage(10010);
        handler.sendEmptyMessage(10011);
    }

    /**
     * Public entry point used by external callers to request playback.
     *
     * @param url media URL to start
     * @return {@code true} if playback was triggered
     */
    public boolean play(String url) {
        // A null URL changes no state and reports false.
        if (url == null) {
            return false;
        }
        // This gate matches playWithCallback. The method returns true at once, even though
        // playback waits for the user's choice.
        if (!switching && NetworkUtils.isMobileNetwork(activity)) {
            LogUtils.errorWithTag(logTag, "play: context=" + activity);
            AppUtils.showTrafficDialog().setButtonListener(new BaseDialog.ButtonListener() {
                @Override
                public void onCancel(View view) {
                    switching = false;
                    // isPlaying is true here only if something was already playing, so this toggle
                    // pauses it.
                    if (isPlaying()) {
                        playOrPause();
                    }

                    // Reverting lets history and list checks keep referring to what last started.
                    playingEntity = previousEntity;
                }

                @Override
                public void onConfirm(View view) {
                    switching = true;
                    // The url parameter is captured by the anonymous listener, which Java allows
                    // because it is effectively final.
                    startPlayback(url);
                }
            });
            return true;
        }
        startPlayback(url);
        return true;
    }

    /**
     * 上传未同步的播放记录
     */
    private void loadHistory() {
        //查询历史播放记录
        List<PlayHistory> historyList = DatabaseManager.getInstance(MiritiaApplication.appContext).queryAllPlayHistory(); //获取记录
        // Created on first use. showHistoryEmpty relies on it already existing when the presenter
        // reports back.
        if (null == historyPresenter) {
            historyPresenter = new HistoryListPresenter(this, new HistoryListModuleImpl());
        }
        List<PlayHistory> playHistories = new ArrayList<>();
        // Only records still marked as not updated, such as those written by the progress loop,
        // are uploaded. The list is sent even when empty.
        if (historyList != null && historyList.size() > 0) {
            //已更新过的数据不再需要进行创建的操作，只更新各个模块list中的数据
            for (PlayHistory history : historyList) {
                if (!history.getIsUpdated()) {
                    playHistories.add(history);
                }
            }
        }
        // The presenter reports back through this object's HistoryView methods: showHistoryEmpty
        // then asks for the server list, and showPlayHistory stores it.
        historyPresenter.updateHistoryList2(playHistories);
    }

    private HistoryListPresenter historyPresenter;

    /**
     * Requires a non-null playingEntity. The comparison rule depends on its content type, and the
     * result is always false while the module has no current item.
     */
    public boolean isSameListItem(PlayListInfo listInfo) {
        boolean result;
        int contentType = playingEntity.getContentType();
        PlayListInfo curPlayListInfo = PlaybackController.getInstance().getCurrentInfo(); //当前播放项
        switch (contentType) {
            case 1001://场景过滤
                // Scenes match only when both idRef and play URL are equal.
                result = curPlayListInfo != null &&
                        TextUtils.equals(curPlayListInfo.getIdRef(), listInfo.getIdRef()) && TextUtils.equals(curPlayListInfo.getPlayUrl(), listInfo.getPlayUrl());
                break;
            case 1002:
                result = curPlayListInfo != null &&
                        TextUtils.equals(curPlayListInfo.getIdRef(), listInfo.getIdRef());
                break;
            case 1003:
                result = curPlayListInfo != null &&
                        TextUtils.equals(curPlayListInfo.getIdRef(), listInfo.getIdRef());
                break;
            default: //其他业务播放
                // Other types compare idRef when the given item has one, otherwise itemId.
                // Example: an idRef of "" with itemId "a" matches a current item whose itemId is
                // "a". An item with neither field set never matches.
                if (curPlayListInfo == null) {
                    result = false;
                } else {
                    if (!TextUtils.isEmpty(listInfo.getIdRef())) {
                        result = curPlayListInfo != null &&
                                TextUtils.equals(curPlayListInfo.getIdRef(), listInfo.getIdRef());
                    } else if (!TextUtils.isEmpty(listInfo.getItemId())) {
                        result = curPlayListInfo != null &&
                                TextUtils.equals(curPlayListInfo.getItemId(), listInfo.getItemId());
                    } else {
                        result = false;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Scenes never match. Live programmes match only when the event is airing now and belongs to
     * the current channel. Other types compare itemId, or idRef when itemId is empty.
     */
    public boolean isSameEvent(EventEntity entity) {
        boolean result;
        int contentType = playingEntity.getContentType();
        PlayListInfo curPlayListInfo = PlaybackController.getInstance().getCurrentInfo(); //当前播放项
        switch (contentType) {
            case 1001://场景过滤
                result = false;
                break;
            case 1002:
                if (curPlayListInfo != null) {
                    // 确认是当前频道信息，再判断是否为当前正在播放节目
                    String startTime = GuideManager.getInstance().formatStartTime(entity.getPresentationWindows());
                    // The window duration is converted from seconds to milliseconds. Example: 1800
                    // becomes 1800000 for the time-window check.
                    int duration = GuideManager.getInstance().getWindowDuration(entity.getPresentationWindows()) * 1000;
                    boolean isActionCurrent = ScheduleHelper.isInTimeWindow(startTime, duration);
                    // The event's contentId is compared with the current item's idRef, which ties
                    // the event to the channel being played.
                    boolean sameItem = TextUtils.equals(curPlayListInfo.getIdRef(), entity.getContentId());
                    result = isActionCurrent && sameItem;
                } else {
                    result = false;
                }
                break;
            default: //其他业务播放
                if (curPlayListInfo == null) {
                    result = false;
                } else if (TextUtils.isEmpty(entity.getItemId())) {
                    result = TextUtils.equals(curPlayListInfo.getIdRef(), entity.getIdRef());
                } else {
                    result = TextUtils.equals(curPlayListInfo.getItemId(), entity.getItemId());
                }
                break;
        }
        return result;
    }

    /**
     * Stops the periodic play progress updates.
     */
    public void cancelProgressUpdates() {
        // Only the progress loop stops. The 60-second history loop keeps running.
        handler.removeMessages(10010);
    }

    /**
     * 5秒后更新播放进度
     */
    public void scheduleProgressUpdate() {
        // Also called at the end of each progress save, which is what makes that loop repeat.
        handler.sendEmptyMessageDelayed(10010, 5 * 1000);
    }

    private void scheduleIdleTimeout() {
        // Posted after each history upload, which keeps the 60-second loop going.
        handler.sendEmptyMessageDelayed(10011, 60 * 1000);
    }

    public void cancelIdleTimeout() {
        handler.removeMessages(10011);
    }

    /**
     * Toggles playback between play and pause states.
     */
    public void playOrPause() {
        // The playing state here comes from flipping isPlaying, not from reading the view. The
        // local branch calls videoView.pause() in both directions, while cast mode chooses between
        // castPause and castPlay.
        LogUtils.errorWithTag(logTag, "playOrPause: isMediaPlaying=" + isPlaying);
        if (castEnabled) {
            if (isPlaying) {
                castPause();
            } else {
                castPlay();
            }
        } else {
            if (videoView != null) {
                videoView.pause();
                // Posts both loops for immediate runs, which saves progress and uploads history at
                // the moment of the toggle.
                scheduleProgressUpdates();
            }
        }
        isPlaying = !isPlaying;
        if (currentModule != null) {
            // The active module learns the new state after the flag has been flipped.
            currentModule.onStateChanged(isPlaying);
        }
        if (isPlaying) {
            scheduleProgressUpdate();
            if (null != stateListeners) {
                for (int i = 0; i < stateListeners.size(); i++) {
                    PlayStateListener listener = stateListeners.get(i);
                    if (listener != null) {
                        listener.onPlayStarted();
                    }
                }
            }
        } else {
            // When paused, pending progress saves are removed, so no position is written while
            // nothing plays.
            cancelProgressUpdates();
            if (stateListeners != null) {
                for (int i = 0; i < stateListeners.size(); i++) {
                    PlayStateListener listener = stateListeners.get(i);
                    if (listener != null) {
                        listener.onPlayStopped();
                    }
                }
            }
        }
    }

    /**
     * Forwards the previous selection request to the active module.
     */
    public void playPrevious() {
        // Without a module, a toast is shown instead of moving in the list.
        if (currentModule == null) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_play_error2));
        } else {
            currentModule.playPrevious();
        }
    }

    /**
     * Forwards the next selection request to the active module.
     */
    public void playNext() {
        if (currentModule == null) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_play_error2));
        } else {
            currentModule.playNext();
        }
    }

    /**
     * Releases the view and resets the state to 0, which makes focus-gain handling ignore events.
     * The handler loops and listeners are left as they are, and the method always returns true.
     */
    public boolean stopPlayback() {
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        isPlaying = false;
        playerState = 0;
        return true;
    }

    public boolean attachView() {
        if (null != videoView) {
            // Calling removeAllViews on the old parent also removes every sibling of the view
            // there. The view is then added as the container's only child.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeAllViews();
            }

            if (viewListener != null) {
                // The listener is notified before the view enters the new container.
                viewListener.onViewReattached();
            }

            if (frameContainer != null) {
                frameContainer.removeAllViews();
                frameContainer.addView(videoView);
            }
        }
        return true;
    }

    /**
     * Both this and hasNext report false while no module is active.
     */
    public boolean hasPrevious() {
        return currentModule != null && currentModule.hasPrevious();
    }

    public boolean hasNext() {
        return currentModule != null && currentModule.hasNext();
    }

    /**
     * Created on the first addStateListener call. Until then every notification loop is skipped
     * through its null check.
     */
    private ArrayList<PlayStateListener> stateListeners;
    private PlayerViewListener viewListener;
    private SceneEventListener eventListener;

    @Override
    public void onLoadError(String url) {
        // A failed load puts back the entity that last started, then passes the URL to the scene
        // listener.
        playingEntity = previousEntity;
        if (null != eventListener) {
            eventListener.onUrlChanged(url);
        }
    }

    @Override
    public void onEventsLoaded(List<SceneEventEntity> events) {
        // A non-empty event list makes the scene manager the active module and sets the content
        // type to 1001. An empty or null list reverts the entity.
        if (events != null && events.size() > 0) {
            currentModule = sceneManager;
            currentContentType = 1001;//场景类型
        } else {
            playingEntity = previousEntity;
        }
        if (eventListener != null) {
            eventListener.onSceneEventsLoaded(events);
        }
    }

    @Override
    public void onItemChanged() {
        LogUtils.errorWithTag(logTag, "playlistEventChanged: playingMediaInfo=" + playingEntity);
        // When the active module advances, playingEntity is rebuilt from its current item. Type,
        // spt type and service fields are kept, so history and the same-item checks follow the new
        // item.
        if (currentModule != null) {
            PlayListInfo info = currentModule.getCurrentInfo();
            if (info != null) {
                BaseEntity temp = new BaseEntity();
                temp.setItemId(info.getItemId());
                temp.setIdRef(info.getIdRef());
                temp.setContentType(playingEntity.getContentType());
                temp.setSptContentType(playingEntity.getSptContentType());
                temp.setServiceCategory(playingEntity.getServiceCategory());
                temp.setServiceSgId(playingEntity.getServiceSgId());
                playingEntity = temp;
            }
        }
        if (playbackCallback != null) {
            playbackCallback.onSourceChanged();
        }
    }

    @Override
    public void onSegmentReached() {
        isPlaying = false;
        if (handler != null) {
            // Passing null clears every pending message, so both the progress loop and the history
            // loop stop until a start or toggle posts them again.
            handler.removeCallbacksAndMessages(null);
        }
        if (playbackCallback != null) {
            playbackCallback.onStopped();
        }
        if (null != stateListeners) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) listener.onPlayStopped();
            }
        }
    }

    @Override
    public void onListEnded() {
        isPlaying = false;
        // State -1 makes the next resumeOrStart or resume restart the current item.
        playerState = -1;
        if (playbackCallback != null) {
            playbackCallback.onPlaybackLost();
        }
        if (null != stateListeners) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStopped();
                }
            }
        }
    }

    @Override
    public void onPlayStarted() {
    }

    public void resumeOrStart() {
        // Checked in this order: a module with a pending play restarts its item, then idle or
        // autoPlayNext dispatches the entity again, then state -1 or 5 restarts, then a pending
        // error while stopped restarts, and otherwise the call toggles. Example: after onListEnded
        // (state -1), with idle and autoPlayNext both false, the current item restarts.
        if (currentModule != null && currentModule.isPlayPending()) {
            currentModule.restartCurrent();
        } else if (idle || autoPlayNext) {//复位状态后，默认为自动播放模式
            autoPlayNext = false;
            processMediaInfo();
        } else {
            if (playerState == -1 ||
                    playerState == 5) {
                if (currentModule != null) {
                    currentModule.restartCurrent();
                }
            } else {
                if (errorPending && !isPlaying()) {
                    if (currentModule != null) {
                        currentModule.restartCurrent();
                    }
                } else {
                    playOrPause();
                }
            }

        }
    }

    public void resume() {
        // The module is asked to play its current item only when not switching, still in state 0
        // and not playing; without a module nothing starts.
        if (!switching && playerState == 0 && !isPlaying()) {
            if (currentModule != null) {
                currentModule.playCurrent();
            }
        } else {
            // Outside that case, resume follows resumeOrStart except that it ignores errorPending
            // and the module's pending-play check.
            if (idle) {
                processMediaInfo();
            } else {
                if (playerState == -1
                        || playerState == 5) {
                    if (currentModule != null) {
                        currentModule.restartCurrent();
                    }
                } else {
                    playOrPause();
                }
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // The module is told first so it can move on. Only then is the flag cleared and the
        // callback notified.
        if (null != currentModule) {
            currentModule.onComplete();
        }
        isPlaying = false;
        if (null != playbackCallback) {
            playbackCallback.onCompleted();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        isPlaying = false;
        // State -1 makes the resume paths restart the current item instead of toggling.
        playerState = -1;
        LogUtils.errorWithTag(logTag, "onError " + what + " " + extra + " this " + this + " player " + mp);
        LogUtils.errorWithTag(logTag, "onError: HostMgr.getInstance().isCssHost()=" + HostManager.getInstance().isLocalMode());
        LogUtils.errorWithTag(logTag, "onError: reTryCount=" + retryCount);
        // Shows the network toast and hides any loading indicator before callbacks and listeners
        // are notified.
        showNetworkError();

        if (playbackCallback != null) {
            playbackCallback.onPlaybackError();
        }
        if (stateListeners != null) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStopped();
                }
            }
        }
        return false;
    }

    private void showNetworkError() {
        ToastUtils.showShortToast(MiritiaApplication.appContext.getResources().getString(R.string.network_error_try_later));
        AppUtils.postDismissLoading();
    }

    @Override
    public void onPlayerStartListener() {
        // The view's own start report sets the flag and clears errorPending, so a later
        // resumeOrStart toggles rather than restarts.
        isPlaying = true;
        errorPending = false;
        Logger.d(logTag + "onPlayerStartListener: playingMediaInfo=" + playingEntity);
        if (null != stateListeners) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStarted();
                }
            }
        }
    }

    @Override
    public void onPlayerPauseListener() {
        // A pause reported by the view clears the flag without touching the handler loops.
        isPlaying = false;
        if (stateListeners != null) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStopped();
                }
            }
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The first rendered video or audio frame resets retryCount and reports the first frame.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
            retryCount = 0;
            if (null != playbackCallback)
                playbackCallback.onFirstFrame(true);
        }

        switch (what) {
            // The loading indicator is shown while buffering and hidden when buffering ends.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                AppUtils.postShowLoading();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                AppUtils.postDismissLoading();
                break;
        }
        switch (what) {
            case 10002: // 音频渲染开始
                Logger.d(logTag + "MEDIA_INFO_AUDIO_RENDERING_START:");
                AppUtils.postDismissLoading();
                break;
        }
        return false;
    }

    /**
     * Forwards a begin-play request to the active module.
     */
    public void startPlayback() {
        // Unlike the private startPlayback(String), this only forwards beginPlay to the active
        // module and does nothing without one.
        if (currentModule != null)
            currentModule.beginPlay();
    }

    /**
     * Asks the active module to play at the given position.
     *
     * @param position target position
     */
    public void seekCurrent(int position) {
        // The position is passed unchanged to the module's playAt, which decides what it means.
        if (currentModule != null)
            currentModule.playAt(position);
    }

    /**
     * Updates the current playlist within the active module.
     *
     * @param playList ordered list of playlist entries
     */
    public void setPlayList(List<PlayListInfo> playList) {
        // With no active module the list is dropped. setPlayListCache is the method that keeps its
        // own copy.
        if (currentModule != null)
            currentModule.setPlayList(playList);
    }

    /**
     * Toggles whether automatic transition to the next entry is allowed.
     *
     * @param autoNext {@code true} to enable auto advance
     */
    public void setAutoAdvance(boolean autoNext) {
        if (currentModule != null)
            currentModule.setAutoPlay(autoNext);
    }

    /**
     * Registers a view listener invoked when the player view becomes reattached.
     *
     * @param listener callback for view lifecycle events
     * @return this manager for chaining
     */
    public PlaybackController setViewListener(PlayerViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    /**
     * Adds a listener for high level play state transitions.
     *
     * @param listener callback to register
     * @return this manager for chaining
     */
    public PlaybackController addStateListener(PlayStateListener listener) {
        // The list is created on first use. contains prevents the same listener being added twice,
        // and registration order is notification order.
        if (this.stateListeners == null) stateListeners = new ArrayList<>();
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        return this;
    }

    /**
     * Removes a previously registered state listener.
     *
     * @param listener callback to unregister
     * @return this manager for chaining
     */
    public PlaybackController removeStateListener(PlayStateListener listener) {
        if (this.stateListeners != null) {
            // Removing a listener that was never added changes nothing.
            this.stateListeners.remove(listener);
        }
        return this;
    }

    /**
     * Registers a listener for scene related events and URL updates.
     *
     * @param listener callback to register
     * @return this manager for chaining
     */
    public PlaybackController setEventListener(SceneEventListener listener) {
        this.eventListener = listener;
        return this;
    }

    private PlaybackCallback playbackCallback;

    /**
     * Sets the callback interested in low-level playback transitions.
     *
     * @param callback callback invoked on lifecycle events
     * @return this manager for chaining
     */
    public PlaybackController setPlaybackCallback(PlaybackCallback callback) {
        this.playbackCallback = callback;
        return this;
    }

    /**
     * Returns the content type identifier associated with the active module.
     *
     * @return content type
     */
    public int getContentType() {
        // Returns the stored type field, which only onEventsLoaded changes, not playingEntity's
        // own content type.
        return currentContentType;
    }

    /**
     * Indicates whether playback is currently in progress.
     *
     * @return {@code true} when a media item is playing
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Returns the internal player state flag.
     *
     * @return player state
     */
    public int getPlayerState() {
        return playerState;
    }

    /**
     * Stores a pending playback URL.
     *
     * @param pendingUrl pending playback url
     */
    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    /**
     * Returns the stored pending playback URL.
     *
     * @return the pending playback URL or {@code null}
     */
    public String getPendingUrl() {
        return pendingUrl;
    }

    public boolean isIdle() {
        return idle;
    }

    /**
     * 是否初始第一次进入程序
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        // Every call writes the preference, so the value survives restarts. startPlayback and
        // playWithCallback both clear it.
        this.firstRun = firstRun;
        PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_run_app", this.firstRun);
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        // Focus is requested at most once until abandonAudioFocus or a permanent loss clears
        // focusRequested. The request asks for full gain on the music stream.
        if (!focusRequested) {
            focusRequested = true;
            isTellPause = isPlaying();
            Logger.d(logTag + "requestAudioFocus: isTellPause=" + isTellPause);
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 放弃音频焦点
     */
    public void abandonAudioFocus() {
        // Does nothing if focus was never requested, because audioManager is only set inside
        // requestAudioFocus.
        if (audioManager != null) {
            focusRequested = false;
            Logger.d(logTag + "abandonAudioFocus: isTellPause=" + isTellPause);
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Request and abandon must pass this same listener instance for the system to match them.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN: {
                    LogUtils.errorWithTag("AudioManager", "AUDIOFOCUS_GAIN");
                    // In state 0 (never started or stopped), a gain changes nothing, including the
                    // volume.
                    if (playerState == 0) return;
                    //获取到焦点后，恢复播放
                    if (!isPlaying()) {
                        // Resumes only when a transient loss paused playback. Then the volume
                        // returns from the duck level to full.
                        if (resumeOnFocus) {
                            resumeOnFocus = false;
                            playOrPause();
                        }
                    }
                    videoView.setVolume(1.0f, 1.0f);
                    break;
                }

                case AudioManager.AUDIOFOCUS_LOSS: {
                    LogUtils.errorWithTag("AudioManager", "AUDIOFOCUS_LOSS");
                    // Stop playback
                    if (isPlaying()) {
                        playOrPause();
                        resumeOnFocus = false;
                        focusRequested = false;
                    }
                    break;
                }

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    LogUtils.errorWithTag("AudioManager", "AUDIOFOCUS_LOSS_TRANSIENT");
                    if (playerState == 0) return;
                    // Pause playback
                    if (isPlaying()) {
                        // resumeOnFocus is set before the toggle so that the next focus gain
                        // resumes.
                        resumeOnFocus = true;
                        playOrPause();
                    }
                    break;
                }

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    LogUtils.errorWithTag("AudioManager", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    // Lower the volume
                    videoView.setVolume(0.1f, 0.1f);
                    break;
                }

            }
        }
    };


    /**
     * Takes effect only at the next startPlayback. processMediaInfo also overwrites it.
     */
    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    private void onPlaybackFinished() {
        // autoPlayNext makes the next resumeOrStart dispatch the entity again. Listeners are told
        // playback stopped.
        autoPlayNext = true;
        if (null != playbackCallback) playbackCallback.onSourceChanged();
        if (null != stateListeners) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) listener.onPlayStopped();
            }
        }
    }

    /**
     * Set from each weather response received in showNewsWeather.
     */
    private String newsUrl;

    /**
     * 新闻天气
     */
    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    private NewsWeatherPresenter weatherPresenter;
    LocationManager locationManager;
    /**
     * True while a fresh GPS fix is pending after weather was loaded with fallback coordinates.
     * showNewsWeather does not stop location updates while it is set.
     */
    private boolean awaitingLocation;

    /**
     * 加载位置
     */
    public void loadLocation() {
        // Needs the bound activity. Without both location permissions, only a toast is shown.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        RxPermissions permissions = new RxPermissions(activity);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Logger.d(logTag + "accept: 获取到位置权限");
                    // A last known location loads weather with its own coordinates straight away.
                    Location location = LocationUtils.getLastLocation(activity, LocationUtils.createDefaultCriteria());

                    if (null != location) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        loadWeather(longitude, latitude);
                        Logger.d(logTag + "onLocationChanged: lat=" + latitude + ", lon=" + longitude);

                    } else {
                        // With no last known location, weather loads at once with fixed fallback
                        // coordinates and a GPS update is requested. The callback then loads
                        // weather again with the real position.
                        awaitingLocation = true;
                        loadWeather(116.246733, 39.902313);
                        LocationUtils.requestLocation(activity, LocationManager.GPS_PROVIDER, locationCallback);
                    }

                } else {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_permission_weather));
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // Errors from the permission stream are ignored.
            @Override
            public void accept(Throwable t) throws Exception {
            }
        });

    }

    /**
     * 加载天气
     */
    private void loadWeather(double longitude, double latitude) {
        // A new presenter is built on every call. Coordinates are sent as strings, longitude
        // first, and the results arrive in showNewsWeather or showWeatherError.
        weatherPresenter = new NewsWeatherPresenter(this, new NewsWeatherModuleImpl());
        weatherPresenter.init();
        weatherPresenter.getNewsWeather("" + longitude, "" + latitude);
    }

    //定位监听
    private final LocationUtils.LocationCallback locationCallback = new LocationUtils.LocationCallback() {
        @Override
        public void onLocationReceived(Location location) {
            // Only a non-null fix clears the waiting flag, reloads weather and stops further
            // location updates.
            if (null != location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                awaitingLocation = false;
                loadWeather(longitude, latitude);
                LocationUtils.stopLocation(activity);
            }
        }
    };

    @Override
    public void showNewsWeather(NewsWeatherResponse weatherResponse) {
        // Each non-null response stores the news URL and makes newsModule play the current entity.
        // A fallback response followed by a real fix therefore plays it twice.
        if (weatherResponse != null) {
            //开启新闻
            setNewsUrl(weatherResponse.getUrl());
            currentModule = newsModule;
            newsModule.play(playingEntity);
            newsModule.onEntityChanged(playingEntity);
            // While a fresh fix is pending, updates keep running so the response to the fallback
            // coordinates does not cancel the GPS request.
            if (!awaitingLocation) {
                LocationUtils.stopLocation(activity);
            }
        }
        Logger.d(logTag + "getNewsWeatherSuccess: result=" + weatherResponse);
    }

    @Override
    public void showWeatherError(String errMsg) {
        // The error text is only logged, and the user sees a generic network toast.
        Logger.d(logTag + "getNewsWeatherFailed: errMsg=" + errMsg);
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.network_error_try_later));
    }

    public List<PlayListInfo> getPlayList() {
        return playList;
    }

    /**
     * Caches the play list.
     *
     * @param output play list to cache
     */
    public void setPlayListCache(List<PlayListInfo> output) {
        // Only stored here. It is not passed on to currentModule.
        playList = output;
    }

    /**
     * Returns whether the entity is the weather item; if so, starts the
     * location lookup.
     *
     * @param entity entity to check
     */
    public boolean isCssPlayable(BaseEntity entity) {

        if (entity == null) {
            return false;
        }

        // Has a side effect: the weather item starts the permission request and location lookup
        // every time it is checked.
        if (GuideManager.getInstance().isWeatherId(entity.getItemId())) {
            loadLocation();//新闻天气
            return true;
        }

        return false;
    }

    /**
     * Returns whether the entity is the weather item.
     *
     * @param processLocation whether to start the location lookup
     * @return {@code true} for the weather item
     */
    public boolean checkAndLocate(BaseEntity entity, boolean processLocation) {
        if (entity == null) {
            return false;
        }

        if (GuideManager.getInstance().isWeatherId(entity.getItemId())) {
            // Same test as isCssPlayable, but the lookup starts only when asked.
            if (processLocation) loadLocation();//新闻天气
            return true;
        }

        return false;
    }

    public PlayListInfo getCurrentInfo() {
        // Returns null when no module is active, which the history and comparison methods treat as
        // having no current item.
        if (null != currentModule) {
            return currentModule.getCurrentInfo();
        }
        return null;
    }

    public List<PlayListInfo> getModulePlayList() {
        if (null != currentModule) {
            return currentModule.getPlayList();
        }
        return null;
    }

    /**
     * @return is cast play mode
     */
    public boolean isCastMode() {
        return castEnabled;
    }

    /**
     * Registers whether playback should be routed to a casting target.
     *
     * @param cast {@code true} to send to cast pipeline
     */
    public void setCastMode(boolean cast) {
        this.castEnabled = cast;
    }

    public void castPlay() {
        // Does nothing without a module. Otherwise the module's current item URL is sent to the
        // box, and the presenter is initialised again on each call.
        if (currentModule != null) {
            String currentPlayUrl = currentModule.resolveUrl(currentModule.getCurrentInfo());
            if (null == castPresenter) castPresenter = new BoxPlayerPresenter(this, new CSServerModuleImpl());
            castPresenter.init();
            castPresenter.playBox(currentPlayUrl);
        }
    }

    public void castPause() {
        // Unlike castPlay, this needs no module and always sends a stop request.
        if (null == castPresenter) castPresenter = new BoxPlayerPresenter(this, new CSServerModuleImpl());
        castPresenter.init();
        castPresenter.stopBox();
    }

    /**
     * Box play, stop-failure, volume, seek and switch results are not acted on in this class.
     */
    @Override
    public void showBoxPlay(CsServerBoxPlayResponse resultBox) {

    }

    @Override
    public void showStopFailure(String errMsg) {

    }

    @Override
    public void showBoxVolume(CsServerBoxVolumeResponse resultVolume) {

    }

    @Override
    public void updateBoxVolume(CsServerBoxVolumeResponse resultVolume) {

    }

    @Override
    public void showSeekFailure(String errMsg) {

    }

    @Override
    public void showSwitchFailure(String errMsg) {

    }

    @Override
    public void showPlayerPlay(CsServerPlayerPlayServerResponse resultPlayerPlay) {
        Logger.d(logTag + "onPlayerPlaySuccess: 公放成功");
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.css_player_play_success));
    }

    @Override
    public void showPlayFailure(String errMsg) {
        Logger.d(logTag + "onPlayerPlayFailed: 公放失败,errMsg=" + errMsg);
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.css_player_play_fail));
    }

    @Override
    public void updatePlayerPlay(CsServerPlayerPlayServerResponse resultPlayerPlay) {
        Logger.d(logTag + "onPlayerPlaySopSuccess: 停止播放成功");
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.css_player_stop_success));
    }

    @Override
    public void showVolumeFailure(String errMsg) {
        Logger.d(logTag + "onPlayerPlayStopFailed:停止播放失败 ");
        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.css_player_stop_fail));
    }

    /**
     * Notified each time attachView moves the video view.
     */
    public interface PlayerViewListener {
        void onViewReattached();
    }

    /**
     * onPlayStarted follows starts, resumes and view start reports. onPlayStopped follows pauses,
     * errors, list end, segment end and finished playback.
     */
    public interface PlayStateListener {
        void onPlayStarted();

        void onPlayStopped();
    }

    /**
     * Receives loaded scene events and URLs whose load failed.
     */
    public interface SceneEventListener {
        void onSceneEventsLoaded(List<SceneEventEntity> events);

        void onUrlChanged(String url);
    }

    /**
     * Only one callback is held at a time, and setPlaybackCallback replaces the previous one.
     */
    public interface PlaybackCallback {
        void onFirstFrame(boolean startPlay);

        void onSourceChanged();

        void onStopped();

        void onPlaybackLost();

        void onCompleted();

        void onPlaybackError();
    }

    public void attachPlayer(final ActionCallback callback) {
        // Starts the visualizer on the view's output. Any exception is printed and swallowed, so a
        // caller learns of failure only through its callback, if at all.
        if (videoView != null) {
            try {
                AudioVisualizer.getInstance().start(videoView.getMediaVisualizer(), callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by playWithCallback. onFailure is called only when the mobile-data dialog is cancelled.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    public void doPause() {
        LogUtils.errorWithTag(logTag, "doPause: isMediaPlaying= false");
        // Unlike playOrPause, this always ends in the paused state and never resumes.
        if (castEnabled) {
            castPause();
        } else {
            if (videoView != null) {
                videoView.pause();
                // Both loops are posted for immediate runs, then the progress loop is cancelled
                // below, so only history keeps its 60-second cadence.
                scheduleProgressUpdates();
            }
        }
        isPlaying = false;
        if (currentModule != null) {
            currentModule.onStateChanged(isPlaying);
        }
        cancelProgressUpdates();
        if (stateListeners != null) {
            for (int i = 0; i < stateListeners.size(); i++) {
                PlayStateListener listener = stateListeners.get(i);
                if (listener != null) {
                    listener.onPlayStopped();
                }
            }
        }
    }

    @Override
    public void showPlayHistory(List<PlayHistory> historyList) {
        Log.e(logTag, "getHistoryListSuccess: list=" + historyList);
        if (null != historyList && historyList.size() > 0) {
            for (PlayHistory history : historyList) {
                // Each server record is written locally and marked as updated, so loadHistory does
                // not upload it again. Insert or update depends on whether a row already exists.
                boolean exists = DatabaseManager.getInstance(MiritiaApplication.appContext).fillFromSavedPlayHistory(history);
                // 设为已更新的标记
                history.setIsUpdated(true);
                if (exists) {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).updatePlayHistory(history);
                } else {
                    DatabaseManager.getInstance(MiritiaApplication.appContext).insertPlayHistory(history);
                }
            }
            // The re-query is used only to log the new row count.
            List<PlayHistory> historyList2 = DatabaseManager.getInstance(MiritiaApplication.appContext).queryAllPlayHistory(); //获取记录
            Log.e(logTag, "getHistoryListSuccess: historyList.size=" + historyList2.size());
        }
    }

    @Override
    public void showHistoryError(String errMsg) {
        Log.e(logTag, "getHistoryListFailed: errMsg=" + errMsg);
    }

    @Override
    public void showHistoryEmpty() {
        // After an upload succeeds, the server's history list is requested, and the answer arrives
        // in showPlayHistory.
        historyPresenter.queryHistoryList();//获取用户历史播放记录
        Log.e(logTag, "updateHistoryListSuccess: ");
    }

    @Override
    public void showHistoryMessage(String errMsg) {
        Log.e(logTag, "updateHistoryListFailed: errMsg=" + errMsg);
    }

    @Override
    public void showHistoryDeleted() {
        Log.e(logTag, "deleteHistoryListSuccess: ");
    }

    @Override
    public void showHistoryWarning(String message) {
        Log.e(logTag, "deleteHistoryListFailed: errMsg=" + message);
    }

    public void setPausedFlag(boolean paused) {
        // Sets autoPlayNext, so passing true makes the next resumeOrStart dispatch the current
        // entity again instead of toggling.
        autoPlayNext = paused;
    }

}
