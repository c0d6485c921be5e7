/*
 * Base activity for the app's screens: it restores the saved language, fixes portrait orientation,
 * inflates and binds the subclass layout, and registers itself in ActivityStack. Depending on the
 * shared PlaybackState, it then either creates the playback and host objects held in static fields
 * and runs initViews and initData, or sends the user back to MainActivity. Each resume makes the
 * screen currentActivity and points HostManager, SgManager and PlaybackController callbacks at it.
 * Host and SG callbacks keep one delayed refresh message pending on HostHandler. Playback
 * callbacks fan out to the static ViewCallback list, a network receiver guards mobile-data
 * playback, and onActivityResult turns a scanned code into a one-item playlist.
 */
package tv.miritia.csclient.mvp.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.EventPlayer;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.LiveChannelPlayer;
import tv.miritia.csclient.account.PlayListPlayer;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.PlaylistPlayer;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackState;
import tv.miritia.csclient.account.SceneCache;
import tv.miritia.csclient.account.ScenePlayManager;
import tv.miritia.csclient.account.SgManager;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.ViewCallback;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.network.ShareStatus;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.MainActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.dialog.DefaultDialog;
import tv.miritia.csclient.network.client.ApiClient;
import tv.miritia.csclient.utils.ActivityUtils;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.LanguageUtils;
import tv.miritia.csclient.utils.LogNative;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.media.VideoPlayView;

/**
 * An abstract base class over
 *
 * {@link AppCompatActivity}
 */
public abstract class BaseActivity extends AppCompatActivity
        implements HostManager.HostListener, PlaybackController.PlaybackCallback, PlaybackController.PlayerViewListener, PlaybackController.PlayStateListener, PlaybackController.SceneEventListener, SgManager.SgListener
{
    /**
     * Copy of hostManager.isLocalMode() taken at the last successful SG info; it picks the Wi-Fi
     * icon and appears in the receiver's log line.
     */
    protected static boolean cssHost;
    /**
     * The static players and managers below are shared by every activity instance and are created
     * only once, in initServices, while still null.
     */
    public static AccountManager accountManager;
    public static PlaybackController playbackController;
    public static LiveChannelPlayer liveChannelPlayer;
    public static ScenePlayManager scenePlayManager;
    public static SceneCache sceneCache;
    public static EventPlayer eventPlayer;
    public static PlaylistPlayer playlistPlayer;
    /**
     * Listeners told about playback changes by notifyViewsStart and notifyViewsStop; null entries
     * are skipped.
     */
    private static ArrayList<ViewCallback> viewCallbacks = new ArrayList<>();
    public static PlayListPlayer playListPlayer;
    /**
     * Set in onResume. showFinishedDialog takes its resources and fragment manager from it, so the
     * dialog lands on the resumed screen even when another instance received the callback.
     */
    public static BaseActivity currentActivity;
    /**
     * Set by the finished-scene dialog: false after Continue (confirm), true after Refresh
     * (cancel).
     */
    protected static boolean sceneFinished;
    protected String logTag = this.getClass().getSimpleName() + " ";
    private Unbinder unbinder;
    protected FrameLayout container;
    /**
     * Instance field filled only by initServices; while it is null, onResume skips listener setup.
     */
    public HostManager hostManager;
    public SgManager sgManager;
    public Context activityContext;
    public VideoPlayView videoPlayView = null;
    /**
     * Guards unregisterNetworkReceiver, because Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;
    /**
     * Consecutive SG failures. It is reset by a success and after passing 3, which gives the short
     * and long retry pattern in onSgInfoFailure.
     */
    private int retryCount;
    /**
     * True while the last server-version reply said BOOTING; it makes onSgInfoSuccess poll again
     * after 2 s instead of 60 s.
     */
    private boolean cssBooting;
    /**
     * Makes the failure log in onSgInfoFailure fire at most once per success; onSgInfoSuccess
     * re-arms it.
     */
    private boolean sgLogPending;
    /**
     * Recreated in each onStart; all refresh scheduling goes through the newest instance.
     */
    private HostHandler hostHandler;

    /**
     * Delay in milliseconds for the next host refresh. It is static, so every activity shares it,
     * and it is rewritten by the host callbacks.
     */
    private static int retryDelay = 60000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that the inflated layout resolves its
        // strings in the saved language.
        if (AppUtils.isInternational() && !LanguageUtils.isCurrentLanguage()) {
            LanguageUtils.applySavedLanguage();
        }
        ActivityUtils.init(this);
        // Runs before the layout is set and before any shared services exist.
        preInit();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activityContext = this;
        // A subclass returning 0 gets no inflated layout, but ButterKnife still binds below.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        Logger.d(logTag + "onCreate: ~~~~~~~~~~~~~");

        // Binding must follow setContentView so that bound fields find their views; onDestroy
        // releases it through unbinder.
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(BaseActivity.this);

        // Only state 2 builds services and calls initViews and initData, and only -1 redirects to
        // MainActivity; any other value leaves the activity with its layout and no services or
        // hooks run.
        int state = PlaybackState.getInstance().getState();
        switch (state) {
            case 2:
                initServices();
                break;
            case -1:
                restartApp();
                break;
            default:
                break;
        }
    }

    /**
     * 父类之前就会执行，用于执行父类创建需要用的东西
     */
    protected void preInit() {

    }

    /**
     * When required variables are not initialized, try to restart app from MainActivity.
     */
    protected void restartApp() {
        // Starts MainActivity with key_home_action set to 1; this activity is not finished here.
        Logger.d(logTag + "restartApp: enter into MainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_home_action", 1);
        startActivity(intent);
    }

    /**
     * Each null check lets the first activity that reaches state 2 build the shared objects, while
     * later activities reuse them. hostManager and sgManager are per-instance, so every activity
     * fetches the singletons again.
     */
    private void initServices() {
        if (videoPlayView == null) {
            videoPlayView = VideoPlayView.getInstance(this);

        }
        if (scenePlayManager == null) {
            scenePlayManager = new ScenePlayManager();
        }
        if (liveChannelPlayer == null) {
            liveChannelPlayer = new LiveChannelPlayer();
        }
        if (sceneCache == null) {
            sceneCache = SceneCache.getInstance();
        }
        if (eventPlayer == null) {
            eventPlayer = new EventPlayer();
        }
        if (playlistPlayer == null) {
            playlistPlayer = new PlaylistPlayer();
        }
        if (playListPlayer == null) {
            playListPlayer = new PlayListPlayer();
        }
        if (hostManager == null) {
            hostManager = HostManager.getInstance();
        }
        if (sgManager == null) {
            sgManager = SgManager.getInstance();
        }
        if (playbackController == null) {
            playbackController = PlaybackController.getInstance().init();
        }
        if (accountManager == null) {
            accountManager = AccountManager.getInstance();
            // load() runs before guid is read, so the log path suffix uses the loaded account;
            // this block runs once per process because accountManager is static.
            accountManager.load();
            LogUtils.setLogPathSuffix(accountManager.guid);
            LogUtils.initLog("swandroid");
            if (NetworkUtils.isLogServerEnabled(BaseActivity.this)) {
                LogUtils.pushLog(LogNative.logServer);
            }
        }
        // initViews runs before setContainer so that a container assigned there is what
        // getPlayContainer hands to the controller; initData comes last, after playback is wired.
        initViews();
        playbackController.setContainer(getPlayContainer());
        initData();
    }

    /**
     * Layout ID of activity.
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * All your need init operation here, not include view init.
     */
    protected abstract void initData();

    /**
     * All your view init operation here.
     */
    protected abstract void initViews();
    /**
     * The returned button doubles as the Wi-Fi status icon in updateWifiIcon; null disables icon
     * updates.
     */
    protected abstract ImageButton getBackButton();

    /**
     * Subclasses can override this to give playback a different view than container.
     */
    protected FrameLayout getPlayContainer() {
        return container;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(logTag + "onStart: ~~~~~~~~~~");
        // Built on the main thread in onStart, so it uses the main Looper, and delayed refreshes
        // run on the UI thread.
        hostHandler = new HostHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs.
        MobclickAgent.onResume(this);
        Logger.d(logTag + "onResume: ~~~~~~~~~~~~~~");
        if (videoPlayView != null) {
            // The shared VideoPlayView singleton is moved to the resumed activity's context.
            videoPlayView.setContext(this);
        }

        currentActivity = this;

        if (hostManager != null) {
            hostManager.setListener(this);
        }
        if (sgManager != null) {
            sgManager.setListener(this);
        }
        if (playbackController != null) {
            // Only the state listener is added to a list; onDestroy removes it again. The other
            // setters are not undone on destroy.
            playbackController.bindActivity(this)
                    .setPlaybackCallback(this)
                    .setEventListener(this)
                    .setViewListener(this)
                    .addStateListener(this);
        }
        // Reads HostManager directly, so the icon updates even when this instance's hostManager
        // field is null.
        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.d(logTag + "onPause: ~~~~~~~~~~~~~");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(logTag + "onStop: ~~~~~~~~~~~~~");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.d(logTag + "onDestroy: ~~~~~~~~~~~");

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Safe to call when nothing was registered, thanks to receiverRegistered.
        unregisterNetworkReceiver();

        if (playbackController != null) {
            playbackController.removeStateListener(this);
        }

        ActivityStack.getInstance().removeActivity(BaseActivity.this);
    }

    /**
     * Below are for network receivers
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(logTag + "onReceive: isCssHost=" + cssHost);
            // The subclass hook runs first, before any pause decision.
            onNetworkStateChanged(context, intent);

            if (NetworkUtils.isWifiConnected(context)) {
                PlaybackController.getInstance().setSwitching(false);
            }

            if (NetworkUtils.isMobileConnected(context)
                    && !PlaybackController.getInstance().isSwitching()
                    && PlaybackController.getInstance().isPlaying()) {
                PlaybackController.getInstance().playOrPause();
                AppUtils.showTrafficDialog().setButtonListener(new BaseDialog.ButtonListener() {
                    @Override
                    public void onConfirm(View view) {
                        PlaybackController.getInstance().setSwitching(true);
                        if (!PlaybackController.getInstance().isPlaying()) {
                            PlaybackController.getInstance().playOrPause();
                        }
                    }

                    @Override
                    public void onCancel(View view) {
                        PlaybackController.getInstance().setSwitching(false);
                        if (PlaybackController.getInstance().isPlaying()) {
                            PlaybackController.getInstance().playOrPause();
                        }
                    }
                });
            }
        }
    };

    /**
     * Hook for subclasses, called on every connectivity broadcast.
     */
    protected void onNetworkStateChanged(Context context, Intent intent) {

    }

    /**
     * Listens for connectivity and Wi-Fi state broadcasts; onDestroy undoes the registration
     * through unregisterNetworkReceiver.
     */
    protected void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
    }

    public void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
            receiverRegistered = false;
        }
    }

    /**
     * Below are callbacks from HostManager
     */
    @Override
    public void onSgInfoSuccess(final SgInfo sgInfo) {
        // Success resets the failure count and re-arms the failure log, then schedules the next
        // poll: 2 s while the server is booting, otherwise 60 s.
        LogUtils.logError(logTag + "onSgInfoSuccess");
        cssHost = hostManager.isLocalMode();
        sgLogPending = true;
        retryCount = 0;

        // Clearing first keeps at most one refresh message pending on this handler.
        hostHandler.removeMessages(HostHandler.MSG_WHAT_HOST_REFRESH);
        if (cssBooting) {
            retryDelay = 2 * 1000;
        } else {
            retryDelay = 60 * 1000;
        }
        hostHandler.sendEmptyMessageDelayed(HostHandler.MSG_WHAT_HOST_REFRESH, retryDelay);
        updateWifiIcon(cssHost);
    }

    @Override
    public void onSgInfoFailure() {
        hostHandler.removeMessages(HostHandler.MSG_WHAT_HOST_REFRESH);
        retryCount++;
        // retry quickly a few times, then fall back to the long interval
        int delay;
        // Trace: failures 1, 2 and 3 retry after 2 s; the 4th pushes the count past 3, resets it
        // to 0 and waits 60 s; the 5th starts the cycle again at 1.
        if (retryCount > 3) {
            retryCount = 0;
            delay = 60 * 1000;
            // Only the first long wait after a success is logged.
            if (sgLogPending) {
                LogUtils.errorWithTag(logTag, "onSgInfoFailure");
                sgLogPending = false;
            }

        } else {
            delay = 2 * 1000;
        }
        hostHandler.sendEmptyMessageDelayed(HostHandler.MSG_WHAT_HOST_REFRESH, delay);
    }

    @Override
    public void onReady() {
        // A host-ready callback refreshes SG info and goes back to the normal 60 s poll.
        LogUtils.logError(logTag + "onHostAvailable");
        SgManager.getInstance().refresh();
        retryDelay = 60 * 1000;
        hostHandler.removeMessages(HostHandler.MSG_WHAT_HOST_REFRESH);
        hostHandler.sendEmptyMessageDelayed(HostHandler.MSG_WHAT_HOST_REFRESH, retryDelay);
    }

    @Override
    public void onResult(CsServerVersionResponse serverVersion) {
        LogUtils.logError(logTag + "onCssHostUnavailable,response=" + serverVersion);
        // TextUtils.equals accepts a null status. A null response or any status other than BOOTING
        // selects the 60 s delay and clears cssBooting.
        if (serverVersion != null && TextUtils.equals(serverVersion.getStatusX(), "BOOTING")) {
            retryDelay = 2 * 1000;
            cssBooting = true;
        } else {
            cssBooting = false;
            retryDelay = 60 * 1000;
        }
        // SG info is refreshed in both cases; cssBooting then decides the delay the next
        // onSgInfoSuccess uses.
        SgManager.getInstance().refresh();
        hostHandler.removeMessages(HostHandler.MSG_WHAT_HOST_REFRESH);
        hostHandler.sendEmptyMessageDelayed(HostHandler.MSG_WHAT_HOST_REFRESH, retryDelay);
    }

    @Override
    public void onSourceChanged() {
        // Listeners get onStart and then onStop back to back.
        notifyViewsStart();
        notifyViewsStop();
    }

    @Override
    public void onStopped() {
        notifyViewsStart();
        notifyViewsStop();
        // A stopped scene also offers the Continue and Refresh dialog on the current activity.
        showFinishedDialog();
    }

    /**
     * Empty playback hooks below leave the behaviour to subclasses.
     */
    @Override
    public void onSceneEventsLoaded(List<SceneEventEntity> eventEntities) {

    }

    @Override
    public void onFirstFrame(boolean firstFramePlayed) {

    }

    @Override
    public void onUrlChanged(final String playUrl) {

    }


    @Override
    public void onPlaybackLost() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onPlayStarted() {
        Logger.d(logTag + "~~~~~~~~~~~~~~onMediaPlayerStartListener: ");

        // Same start-then-stop notice as for a source change, followed by a play-button refresh.
        notifyViewsStart();
        notifyViewsStop();
        refreshPlayButton();
    }

    @Override
    public void onPlayStopped() {
        Logger.d(logTag + "~~~~~~~~~~~~~onMediaPlayerPauseListener: ");

        notifyViewsStart();
        notifyViewsStop();
        refreshPlayButton();
    }

    /**
     * Playback started or stopped; a screen with a play button shows the new state.
     */
    public void refreshPlayButton() {
    }

    @Override
    public void onViewReattached() {

    }

    @Override
    public void onPlaybackError() {

    }

    /**
     * The enhanced for loop throws ConcurrentModificationException if a callback adds to or
     * removes from viewCallbacks while it is being notified.
     */
    public void notifyViewsStart() {
        for (ViewCallback callback : viewCallbacks) {
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    public void notifyViewsStop() {
        for (ViewCallback callback : viewCallbacks) {
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    /**
     * Opens BoxPermissionsActivity for a result.
     */
    public void startBoxPermissions(int code) {
        // The result comes back through onActivityResult; IntentIntegrator.parseActivityResult
        // returns null for request codes other than its own, so the scan handling is skipped.
        startActivityForResult(new Intent(activityContext, BoxPermissionsActivity.class),
                code);
    }

    /**
     * The parameter shadows the static cssHost. The choice is: with no network, the no-Wi-Fi icon;
     * when connected, the Wi-Fi icon only if cssHost is true; international builds use the _sea
     * variants.
     */
    protected void updateWifiIcon(boolean cssHost) {
        ImageButton ivWifi = getBackButton();
        if (ivWifi == null) {
            return;
        }

        if (AppUtils.isInternational()) {
            if (NetworkUtils.isNetworkConnected(MiritiaApplication.appContext)) {
                int drawable = R.drawable.ic_home_btn_wifino_sea;
                if (cssHost) {
                    drawable = R.drawable.ic_home_btn_wifi_sea;
                }

                ivWifi.setImageResource(drawable);
            } else {
                ivWifi.setImageResource(R.drawable.ic_home_btn_wifino_sea);
            }
        } else {
            if (NetworkUtils.isNetworkConnected(MiritiaApplication.appContext)) {
                int drawable = R.drawable.ic_home_btn_wifino;
                if (cssHost) {
                    drawable = R.drawable.ic_home_btn_wifi;
                }

                ivWifi.setImageResource(drawable);
            } else {
                ivWifi.setImageResource(R.drawable.ic_home_btn_wifino);
            }
        }
    }

    protected void showFinishedDialog() {
        // Every lookup goes through currentActivity, not this, so the dialog belongs to the
        // resumed screen.
        DefaultDialog dialog = DefaultDialog.newInstance(
                currentActivity.getResources().getString(R.string.text_scene_dialog_finish),
                currentActivity.getResources().getString(R.string.text_scene_dialog_msg),
                currentActivity.getResources().getString(R.string.text_scene_dialog_continue),
                currentActivity.getResources().getString(R.string.text_scene_dialog_refresh),
                true);
        LogUtils.errorWithTag(logTag, "showFinishedDialog:currActivity= " + currentActivity);
        FragmentManager manager = currentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "scene_finish_dialog");
        transaction.commit();

        // The listener is set after commit; commit is asynchronous, so it is in place before the
        // user can press a button.
        dialog.setButtonListener(new BaseDialog.ButtonListener() {
            @Override
            public void onConfirm(View view) {
                // Continue resumes the paused playback.
                playbackController.playOrPause();
                sceneFinished = false;
            }

            @Override
            public void onCancel(View view) {
                // Refresh finishes the scene and asks the manager to start playback once loading
                // ends.
                scenePlayManager.finishScene();
                scenePlayManager.setPlayAfterLoad(true);
                sceneFinished = true;
            }
        });
    }

    /**
     * Applies the saved language to the base context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = LanguageUtils.getSavedLanguage();
        // Above API 25 the wrapped context becomes the base; on older versions the original base
        // is attached and wrapContext's return value is not used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(LanguageUtils.wrapContext(newBase, language));
        } else {
            super.attachBaseContext(newBase);
            LanguageUtils.wrapContext(newBase, language);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String language = LanguageUtils.getSavedLanguage();
        // Re-applies the saved language to the application context after every configuration
        // change.
        LanguageUtils.wrapContext(getApplicationContext(), language);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null scanResult means the result was not from the barcode scanner, so nothing happens.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // handle scan result
            if (scanResult.getContents() == null) {
                ToastUtils.showShortToast("内容为空");
            } else {
                try {
                    String content = scanResult.getContents();
                    // Codes containing action=login are rejected, as is content without itemIdRef
                    // or sptContentType.
                    if (content.contains("action=login")) {
                        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_scanner_error));
                        return;
                    }
                    if (!content.contains("itemIdRef") && !content.contains("sptContentType")) {
                        ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_scanner_error));
                        return;
                    }
                    BaseEntity playInfo = new BaseEntity();
                    // Example: "x?itemIdRef=A1&sptContentType=2&session=S" splits into three
                    // parts. Taking [1] after each key drops any prefix such as "x?", which gives
                    // idRef A1, type 2 and session S. An empty value or a non-numeric type throws,
                    // and the catch shows the invalid-address toast.
                    String[] split = content.split("&");

                    for (String attr : split) {
                        if (attr.contains("itemIdRef=")) {
                            playInfo.setIdRef(attr.split("itemIdRef=")[1]);
                        }
                        if (attr.contains("sptContentType=")) {
                            playInfo.setSptContentType(Integer.parseInt(attr.split("sptContentType=")[1]));
                        }
                        if (attr.contains("session=")) {
                            fetchShareStatus(attr.split("session=")[1]);
                        }
                    }
                    // The scanned entity always gets content type 1005.
                    playInfo.setContentType(1005);
                    ArrayList<PlayListInfo> playListCache = new ArrayList<>();
                    PlayListInfo playListInfo = new PlayListInfo();
                    //根据itemIdRef找itemId
                    ItemList item = ProgramManager.getInstance().findItemList(playInfo.getIdRef());
                    if(item != null){
                        playInfo.setItemId(item.getId());
                        playListInfo.setItemId(item.getId());
                    }
                    playListInfo.setIdRef(playInfo.getIdRef());
                    playListInfo.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(playInfo.getIdRef()));
                    playListInfo.setName(GuideManager.getInstance().pickName(playInfo.getNameInfos()));
                    playListInfo.setDesc(GuideManager.getInstance().pickDescription(playInfo.getDescriptionInfos()));
                    playListInfo.setIconUri(GuideManager.getInstance().pickIconUri(playInfo.getIconInfos()));
                    playListCache.add(playListInfo);

                    // The one-item playlist is cached before checkLocationThenPlay starts it.
                    PlaybackController.getInstance().setPlayListCache(playListCache);
                    PlaybackController.getInstance().checkLocationThenPlay(playInfo);
                    LogUtils.debugWithTag(logTag, "ScanResult：" + content);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.invalid_play_address));
                }
            }
        }
    }

    private void fetchShareStatus(String session) {
        // Sends the scanned session to deleteWebSession. The reply and any error are only logged
        // and do not affect playback.
        ApiClient.getDebug().deleteWebSession(session, new Observer<ShareStatus>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ShareStatus value) {
                LogUtils.errorWithTag(logTag, "onNext: value=" + value);

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.errorWithTag(logTag, "onError: e=" + e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds the activity weakly, so pending delayed messages do not keep a destroyed activity
     * alive; once the activity is collected, messages are ignored.
     */
    private static class HostHandler extends Handler {

        private final java.lang.ref.WeakReference<BaseActivity> activityRef;

        /**
         * The only message code this handler acts on.
         */
        private static final int MSG_WHAT_HOST_REFRESH = 0X66;

        public HostHandler(BaseActivity activity) {
            this.activityRef = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                switch (what) {
                    case MSG_WHAT_HOST_REFRESH:
                        // Each refresh asks HostManager to re-check the source, and its callbacks
                        // above schedule the next message.
                        activity.hostManager.refreshSource();
                        break;
                }
            }

            super.handleMessage(msg);
        }
    }
}
