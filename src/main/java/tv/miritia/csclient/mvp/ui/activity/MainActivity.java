/*
 * Runs the app's main screen, which holds the tab fragments and a bottom mini player bar, keeps
 * the account logged in, reacts to local (LAN) versus remote mode and finds a local server over
 * UPnP. At start, initData registers or logs in, builds the update and system presenters and shows
 * a list from cached guide data. Later, onSgInfoSuccess or onSgInfoFailure rebuild the list and
 * onSourceChanged redraws the bar. Login and register failures loop back through a delayed handler
 * message until showLoginResult stops them. In local mode a 30-second timer fetches cinema
 * progress. UPnP callbacks pass a found server's base URL to hostManager, and network changes
 * reset the mode and restart the search.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.AndroidUpnpService;
import org.greenrobot.eventbus.ThreadMode;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.account.UpdateManager;
import tv.miritia.csclient.application.ActivityStack;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.SgView;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.MessageEvent;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerVersionResponse;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CtsUpdateInfo;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.SystemArgument;
import tv.miritia.csclient.mvp.model.entity.network.AccountLoginPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.network.LoginResponse;
import tv.miritia.csclient.mvp.model.entity.network.RegisterResponse;
import tv.miritia.csclient.mvp.model.entity.network.UpdateAppResponse;
import tv.miritia.csclient.mvp.model.entity.sg.SgInfo;
import tv.miritia.csclient.mvp.model.entity.sg.Spt;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ElementList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PageList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.module.CSServerBFPModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.model.module.CSServerSystemModuleImpl;
import tv.miritia.csclient.mvp.model.module.CheckUpdateAppModuleImpl;
import tv.miritia.csclient.mvp.model.module.LoginModuleImpl;
import tv.miritia.csclient.mvp.presenter.BfpPresenter;
import tv.miritia.csclient.mvp.presenter.CheckUpdatePresenter;
import tv.miritia.csclient.mvp.presenter.LoginPresenter2;
import tv.miritia.csclient.mvp.presenter.RegisterPresenter;
import tv.miritia.csclient.mvp.presenter.SystemPresenter;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.ui.dialog.BaseDialog;
import tv.miritia.csclient.mvp.ui.fragment.MineFragment;
import tv.miritia.csclient.mvp.ui.fragment.base.BaseListFragment;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.mvp.view.LoginView;
import tv.miritia.csclient.mvp.view.RegisterView;
import tv.miritia.csclient.mvp.view.ServerControlView;
import tv.miritia.csclient.mvp.view.SystemView;
import tv.miritia.csclient.mvp.view.UpdateView;
import tv.miritia.csclient.utils.AesEncryptor;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.CommonUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.view.LoadingDialog;

public class MainActivity extends BaseActivity implements ServerControlView, SystemView, HomeView, UpdateView, LoginView, RegisterView {

    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.fl_category)
    FrameLayout flCategory;
    @BindView(R.id.iv_main)
    ImageView ivMain;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.fl_mine)
    FrameLayout flMine;
    @BindView(R.id.iv_playing_pic)
    ImageView ivPlayingPic;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_small_music_rhythm)
    ImageView ivSmallMusicRhythm;
    @BindView(R.id.iv_main_play1)
    ImageView ivMainPlay1;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(R.id.hs_main)
    LinearLayout hsMain;
    @BindView(R.id.fl_container_view)
    FrameLayout flContainerView;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @BindView(R.id.pb_audio_loading2)
    ProgressBar pbAudioLoading2;
    /**
     * Set to true by initData and by every retryLogin call. Only showLoginResult sets it back to
     * false.
     */
    public boolean loginRetryPending;
    /**
     * Handle for the 30-second BFP progress timer. It is disposed in onStop, in onDestroy, when
     * refreshCinemaProgress finds remote mode, and before each restart, so at most one timer runs.
     */
    io.reactivex.disposables.Disposable disposable;
    private CheckUpdatePresenter updatePresenter;
    private SystemPresenter systemPresenter;
    private VodListPresenter csServerPresenter;
    /**
     * Set by updateServiceCategory from the playing entity's service category. When nothing is
     * playing it keeps its last value. It picks the bar title and gates refreshPlayUrl.
     */
    private boolean isLiveCategory;
    /**
     * loadLiveProgram resets it to false in local mode just before querying.
     * updateLiveProgramState sets it to true when the playing entity appears in the returned live
     * list. Outside local mode it keeps its last value.
     */
    private boolean isLiveProgram;
    /**
     * When true, the next onSgInfoSuccess clears it and, if the first guide load already happened
     * and the Spt is not newer, pushes that info to the mini player.
     */
    private boolean pendingSgCheck = false;
    /**
     * Ensures initNetworkCheck runs once, on whichever of onReady or onResult arrives first.
     */
    private boolean hostCheckDone;
    /**
     * Supplied through setMiniPlayer. Every use checks it for null.
     */
    private SgView miniPlayer;
    private BfpPresenter bfpPresenter;
    private boolean musicRhythmRunning;

    /**
     * Wall-clock millis of the last back press that showed the exit toast. A second press within
     * 2000 ms exits.
     */
    private long lastBackPressTime;
    /**
     * Set when initData restores a cached SgInfo, so the first onSgInfoFailure does not rebuild
     * the list a second time.
     */
    private boolean listLoaded;
    /**
     * Set by the first onSgInfoFailure that builds the list. Later failures skip that block,
     * unless a loading dialog is showing.
     */
    private boolean listRequestedOnStart;
    /**
     * Main page list from GuideManager. showMainList skips a null value, while the other callers
     * pass it to BaseListFragment.newInstance as it is.
     */
    private PageList pageList;
    /**
     * The one tab view currently marked selected. selectTab clears it before marking the next one.
     */
    private View selectedTab;
    private PopupWindow popupWindow;
    /**
     * Base URL, with a trailing slash, of the last CSServer device found. It is set back to null
     * when such a device is removed.
     */
    private String deviceBaseUrl;
    /**
     * Guards unbindUpnpService, so unbindService is called only after a bindService call.
     */
    private boolean upnpServiceBound;

    /**
     * Registry listener. It is added when the UPnP service connects and removed in onDestroy.
     */
    private MainActivity.UpnpDeviceListener lAdapter_ = new MainActivity.UpnpDeviceListener();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every use outside the
     * connection checks it for null.
     */
    private AndroidUpnpService upnpService_;

    /**
     * True when a mobile number was saved at startup. It decides whether retries and register
     * callbacks log in or register.
     */
    private boolean hasSavedCredentials;
    private RegisterPresenter registerPresenter;
    private LoginPresenter2 loginPresenter;
    /**
     * While this dialog is showing, onSgInfoFailure reloads the list from local data, and
     * showModeSwitchedToast dismisses the dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set just before recreate after the language screen returns OK. onDestroy then returns before
     * tearing down playback and requests.
     */
    private boolean languageChanged;

    /**
     * Static, so it outlives a recreated activity: after recreate, onSgInfoSuccess skips its
     * first-load branch.
     */
    protected static boolean sgInfoLoaded;
    private static boolean netStateChanged;
    /**
     * Local-mode state as of the last check in onSgInfoSuccess. A later mismatch triggers
     * refreshPlayUrl.
     */
    private static boolean lastNetIsHost;

    /**
     * Message 101 is the only login retry signal. showLoginError and showRegisterError remove any
     * queued 101 before posting a new one, so at most one retry is pending, and showLoginResult
     * cancels it.
     */
    Handler loginRetryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    com.orhanobut.logger.Logger.d(MainActivity.this.logTag + "handleMessage: " + "RETRY_LOGIN_REGISTER");
                    // retryLogin sets loginRetryPending again and reissues register or login.
                    // Their error callbacks may post another 101, so retries repeat every 5 s
                    // until showLoginResult runs.
                    retryLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Without a saved mobile number this registers again. With one, it logs in again with the
     * saved credentials.
     */
    void retryLogin() {
        loginRetryPending = true;
        if (!hasSavedCredentials) {
            // A null register request. showRegisterResult then follows up with login(null) because
            // no number was saved.
            registerPresenter.register(null);
        } else {
            // hasSavedCredentials still reflects startup, so a number saved after initData does
            // not turn a retry into a login.
            String mobileNumber = (String) PreferenceUtils.getPreference(activityContext, "USER_MOBILE_NUMBER", "");
            String password = (String) PreferenceUtils.getPreference(activityContext, "USER_PASSWORD", "");
            requestLogin(mobileNumber, password);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected ImageButton getBackButton() {
        return null;
    }

    /**
     * Order matters: both account presenters must exist before the first login or register call.
     * hasSavedCredentials is assigned only after that call is issued; showRegisterResult,
     * showRegisterError and retryLogin read it to decide whether to follow up.
     */
    @Override
    protected void initData() {
        // The network receiver and the UPnP bind start first. The service binding completes later,
        // in upnpConnection.onServiceConnected.
        registerNetworkReceiver();
        bindUpnpService();
        if (registerPresenter == null) {
            registerPresenter = new RegisterPresenter(this, new LoginModuleImpl());
            registerPresenter.init();
        }
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter2(this, new LoginModuleImpl());
            loginPresenter.init();
        }
        // Stays true until showLoginResult clears it.
        loginRetryPending = true;
        String mobileNumber = (String) PreferenceUtils.getPreference(activityContext, "USER_MOBILE_NUMBER", "");
        String password = (String) PreferenceUtils.getPreference(activityContext, "USER_PASSWORD", "");
        if (!TextUtils.isEmpty(mobileNumber)) {
            // 已保存手机号时直接登录，否则先注册
            requestLogin(mobileNumber, password);
        } else {
            registerPresenter.register(null);
        }
        hasSavedCredentials = !TextUtils.isEmpty(mobileNumber);
        // Both presenters are created here but first used in initNetworkCheck. showUpdateError
        // also reuses updatePresenter to fall back to the remote check.
        if (updatePresenter == null) {
            updatePresenter = new CheckUpdatePresenter(this, new CheckUpdateAppModuleImpl());
            updatePresenter.init();
        }

        if (systemPresenter == null) {
            systemPresenter = new SystemPresenter(this, new CSServerSystemModuleImpl());
            systemPresenter.init();
        }

        // With a cached SgInfo that ProgramManager does not hold yet, it is restored and
        // listLoaded is set, so onSgInfoFailure does not rebuild the list. Otherwise only the cached
        // Spt is used and listLoaded stays false, so the first onSgInfoFailure loads the first entity
        // and shows the list again.
        if (sgManager.isReady() && ProgramManager.getInstance().getSgInfo() == null) {
            SgInfo sgInfo = sgManager.getSgInfo();
            ProgramManager.getInstance().setSgInfo(sgInfo);
            GuideManager.getInstance().updateSpt(sgInfo.getSpt());
            pageList = GuideManager.getInstance().getMainPageList();
            if (!listLoaded) {
                listLoaded = true;
                playbackController.loadFirstEntity();
                showRootFragment(BaseListFragment.newInstance(pageList));
            }
        } else {
            Spt spt = sgManager.loadLocalSpt();
            GuideManager.getInstance().updateSpt(spt);
            pageList = GuideManager.getInstance().getMainPageList();
            showRootFragment(BaseListFragment.newInstance(pageList));
        }
        // In international builds, if no language has been picked yet, LanguageActivity opens with
        // request code 11, which onActivityResult matches. Other builds show the first-open guide.
        if (AppUtils.isInternational()) {
            Boolean isSelectLag = (Boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "select_lang_guide", false);
            // The preference default is false, so a missing value also opens the language screen.
            // The null check guards the cast result.
            if (isSelectLag != null && !isSelectLag) {
                Intent intent = new Intent(this, LanguageActivity.class);
                startActivityForResult(intent, 11);
                overridePendingTransition(0, 0);
            }
        } else {
            showFirstOpenGuide();
        }
    }

    /**
     * The stored password is AES-encrypted. It is decrypted and then MD5-hashed, so the request
     * carries the hash of the plain password. An empty password skips decryption and is hashed as
     * it is.
     */
    private void requestLogin(String mobileNumber, String password) {
        com.orhanobut.logger.Logger.d(logTag + "requestLogin: 1111111111111");
        AesEncryptor encryptor = new AesEncryptor();
        if (!TextUtils.isEmpty(password)) {
            password = encryptor.decrypt(password);
        }
        AccountLoginPost accountLoginPost = new AccountLoginPost();
        accountLoginPost.mobileNumber = mobileNumber;
        accountLoginPost.password = CommonUtils.md5(password);
        loginPresenter.login(accountLoginPost);
    }

    @Override
    public void showLoginResult(LoginResponse response) {
        com.orhanobut.logger.Logger.d(logTag + "showLoginResult: ");
        // The login succeeded: retries stop, and any queued 101 is removed so it cannot fire a
        // redundant login.
        loginRetryPending = false;
        loginRetryHandler.removeMessages(101);
        // The bar is redrawn, since a logged-in account may change what the playing entity
        // resolves to.
        onSourceChanged();
    }

    @Override
    public void showLoginError(int errMsg) {
        com.orhanobut.logger.Logger.d(logTag + "showLoginError:errMsg=" + errMsg);
        // Removing before posting keeps a single message, and each failure restarts the 5000 ms
        // wait. For example, failures at 0 s and 3 s give one retry at 8 s.
        if (loginRetryHandler.hasMessages(101)) {
            loginRetryHandler.removeMessages(101);
        }
        loginRetryHandler.sendEmptyMessageDelayed(101, 5000L);
    }

    private void initNetworkCheck() {
        // Set first, so a later onReady or onResult cannot start a second check.
        hostCheckDone = true;
        UpdateManager.getInstance().setActivity(this);
        // UpdateManager is set to stay quiet and not force an update during this startup check.
        UpdateManager.getInstance().setShowMessages(false);
        UpdateManager.getInstance().setForceUpdate(false);

        // 本地模式下通过BFP检查更新
        if (HostManager.getInstance().isLocalMode()) {
            // In local mode the update check goes through BFP, and system settings are queried as
            // well. If the BFP check fails, showUpdateError falls back to checkUpdateApp.
            updatePresenter.checkUpdateAppByBfp();
            systemPresenter.querySetting();
        } else {
            updatePresenter.checkUpdateApp();
        }
    }

    @Override
    public void showRegisterResult(RegisterResponse response) {
        com.orhanobut.logger.Logger.d("MainActivity ,accountDidRegister");
        // After registering with no saved number, it logs in with a null request. With a saved
        // number, login was already issued by initData or retryLogin.
        if (!hasSavedCredentials) {
            loginPresenter.login(null);
        }
    }

    @Override
    public void showRegisterError(int errMsg) {
        com.orhanobut.logger.Logger.d(logTag + " ,showRegisterError:errMsg=" + errMsg);
        if (loginRetryHandler.hasMessages(101)) {
            loginRetryHandler.removeMessages(101);
        }
        // Error code 20000 does not schedule a retry. Any other code queues message 101 after 5000
        // ms.
        if (errMsg != 20000) {
            loginRetryHandler.sendEmptyMessageDelayed(101, 5000L);
        }
        // Even after a register error, a login is still attempted when no number was saved.
        if (!hasSavedCredentials) {
            loginPresenter.login(null);
        }
    }

    /**
     * 跳转Fragment
     */
    public void showFragment(Fragment fragment) {
        // Replace and add to the back stack, so the back key in onKeyDown can return to the
        // previous fragment.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String TAG = "tag_current_fragment";
        transaction.replace(R.id.fl_container_view, fragment, TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * 跳转Fragment
     */
    public void showRootFragment(Fragment fragment) {
        // Clears the whole back stack first, so the new fragment becomes the root. The replace is
        // built before the pops but committed after them. Exceptions, such as committing after
        // state is saved, are only printed.
        try {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction transactionRemove = fragmentManager.beginTransaction();
            String TAG = "tag_current_fragment";
            transactionRemove.replace(R.id.fl_container_view, fragment, TAG);
            // The count is read once: each popBackStackImmediate removes one entry, so looping
            // over the starting count empties the stack.
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                fragmentManager.popBackStackImmediate();
            }
            transactionRemove.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.fl_category, R.id.fl_main, R.id.fl_mine, R.id.iv_main_play1, R.id.rl_player})
    public void onViewClicked(View view) {
        // Read once before the switch. The dialog listeners below capture this value, so they act
        // on the entity that was playing at tap time.
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        switch (view.getId()) {
            case R.id.fl_category:
                // Marks the category tab and swaps in a fresh list for the category page, dropping
                // any back stack.
                selectTab(ivCategory);
                showRootFragment(BaseListFragment.newInstance(GuideManager.getInstance().getCategoryPageList()));
                break;
            case R.id.fl_main:
                showMainList();
                break;
            case R.id.fl_mine:
                // The mine tab always shows a new MineFragment as root.
                selectTab(ivMine);
                showRootFragment(new MineFragment());
                break;
            case R.id.iv_main_play1: {
                // Any open popup is closed before the play button acts.
                dismissPopup();
                if (entity == null) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.no_content_to_play));
                    return;
                }
                playbackController.setPausedFlag(false);

                // The dialog appears only on mobile data and while no switch has been accepted
                // yet. Confirming sets switching, so later taps skip the dialog until a cancel
                // clears it.
                if (NetworkUtils.isMobileNetwork(activityContext) && !PlaybackController.getInstance().isSwitching()) {
                    AppUtils.showTrafficDialog().setButtonListener(new BaseDialog.ButtonListener() {
                        @Override
                        public void onCancel(View cView) {
                            PlaybackController.getInstance().setSwitching(false);
                            if (PlaybackController.getInstance().isPlaying()) {
                                PlaybackController.getInstance().playOrPause();
                            }
                        }

                        @Override
                        public void onConfirm(View cView) {
                            PlaybackController.getInstance().setSwitching(true);
                            if (PlaybackController.getInstance().isPlaying()) {
                                PlaybackController.getInstance().resumeOrStart();
                            } else {
                                // Content type 2 opens VideoPlayerActivity before playback starts.
                                // Other types only resume or start.
                                if (entity.getSptContentType() == 2) {
                                    startActivity(new Intent(MainActivity.this, VideoPlayerActivity.class));
                                }
                                if (!PlaybackController.getInstance().isPlaying()) {
                                    PlaybackController.getInstance().resumeOrStart();
                                }
                            }
                        }
                    });
                } else {
                    // Off mobile data, or once switching is accepted, the button toggles: a
                    // playing item pauses, and a stopped one starts, opening the video screen for
                    // type 2.
                    if (PlaybackController.getInstance().isPlaying()) {
                        PlaybackController.getInstance().playOrPause();
                    } else {
                        if (entity.getSptContentType() == 2) {
                            startActivity(new Intent(this, VideoPlayerActivity.class));
                        }
                        if (!PlaybackController.getInstance().isPlaying()) {
                            PlaybackController.getInstance().resumeOrStart();
                        }
                    }

                }
                break;
            }
            // Tapping the bar opens a player instead of toggling playback. Type 2 opens the video
            // screen and starts playback if stopped, and other types open PlayerActivity with the
            // play state unchanged.
            case R.id.rl_player: {
                if (entity == null) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.no_content_to_play));
                    return;
                }
                if (NetworkUtils.isMobileNetwork(activityContext) && !PlaybackController.getInstance().isSwitching()) {
                    AppUtils.showTrafficDialog().setButtonListener(new BaseDialog.ButtonListener() {
                        @Override
                        public void onCancel(View cView) {
                            PlaybackController.getInstance().setSwitching(false);
                            if (PlaybackController.getInstance().isPlaying()) {
                                PlaybackController.getInstance().playOrPause();
                            }
                        }

                        @Override
                        public void onConfirm(View cView) {
                            PlaybackController.getInstance().setSwitching(true);
                            // Same split as the no-dialog path below, taken only after the user
                            // accepts mobile data.
                            if (entity.getSptContentType() == 2) {
                                startActivity(new Intent(MainActivity.this, VideoPlayerActivity.class));
                                if (!PlaybackController.getInstance().isPlaying()) {
                                    PlaybackController.getInstance().resumeOrStart();
                                }
                            } else {
                                openPlayer();
                            }
                        }
                    });
                } else {
                    if (entity.getSptContentType() == 2) {
                        startActivity(new Intent(this, VideoPlayerActivity.class));
                        if (!PlaybackController.getInstance().isPlaying()) {
                            PlaybackController.getInstance().resumeOrStart();
                        }
                    } else {
                        openPlayer();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the main tab. It rebuilds the root list only when a page list exists, and otherwise
     * leaves the current fragment in place.
     */
    public void showMainList() {
        selectTab(ivMain);
        if (pageList != null) {
            showRootFragment(BaseListFragment.newInstance(pageList));
        }
    }

    public void openPlayer() {
        Intent intent = new Intent(this, PlayerActivity.class);
        // REORDER_TO_FRONT brings an existing PlayerActivity instance forward instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
    }

    /**
     * Only ever sets isLiveProgram to true, when any returned programme's global content id equals
     * the playing entity's idRef. loadLiveProgram resets it to false.
     */
    private void updateLiveProgramState(LiveProgramResponse liveProgramResponse) {
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        if (entity == null) {
            return;
        }
        if (liveProgramResponse == null) {
            return;
        }
        List<LiveProgramResponse.ProgramsBean> programsBeans = liveProgramResponse.getPrograms();
        for (LiveProgramResponse.ProgramsBean bean : programsBeans) {
            if (TextUtils.equals(bean.getGlobalContentId(), entity.getIdRef())) {
                isLiveProgram = true;
            }
        }
    }

    /**
     * Builds two candidate titles and icons: title1/iconUrl1 from the playing entity's item, and
     * title2/iconUrl2 from the current playlist info. The later steps pick which ones are shown.
     * For example, if only the entity's item resolves, to "A", title2 ends up empty and then takes
     * "A".
     */
    @Override
    public void onSourceChanged() {
        super.onSourceChanged();
        BaseEntity baseEntity = PlaybackController.getInstance().getPlayingEntity();
        // The service category is refreshed first, because the title choice below reads
        // isLiveCategory. The live-programme query is asynchronous and lands in showLiveProgram.
        updateServiceCategory();
        loadLiveProgram();
        String title1 = "";
        String title2 = "";
        String iconUrl1 = "";
        String iconUrl2 = "";
        if (baseEntity != null) {
            ItemList item = GuideManager.getInstance().findItemList(baseEntity.getItemId());
            if (item != null) {
                title1 = GuideManager.getInstance().resolveName(item);
                iconUrl1 = GuideManager.getInstance().resolveIcon(item);
            }
        }
        PlayListInfo info = PlaybackController.getInstance().getCurrentInfo();
        if (info != null) {
            ItemList item = GuideManager.getInstance().findItemList(info.getItemId());
            if (item != null) {
                title2 = GuideManager.getInstance().resolveName(item);
                iconUrl2 = GuideManager.getInstance().resolveIcon(item);
            }
            if (baseEntity != null) {
                int type = baseEntity.getContentType();
                // Content type 1002 takes the title by the info's idRef. Type 1001 uses the info's
                // own name and icon, overriding those from the item lookup.
                if (type == 1002) {
                    title2 = GuideManager.getInstance().resolveNameById(info.getIdRef());
                } else if (type == 1001) {
                    title2 = info.getName();
                    iconUrl2 = info.getIconUrl();
                }
            }
        }
        // The raw info name and icon are used only when neither the entity nor the info item gave
        // any.
        if (TextUtils.isEmpty(title2) && TextUtils.isEmpty(title1) && info != null) {
            title2 = info.getName();
        }
        if (TextUtils.isEmpty(iconUrl2) && TextUtils.isEmpty(iconUrl1) && info != null) {
            iconUrl2 = GuideManager.getInstance().resolveIconById(info.getIdRef());
        }
        // Falls back to the entity's title, so tvTitle1 shows title1 when the playlist gave
        // nothing.
        if (TextUtils.isEmpty(title2)) {
            title2 = title1;
        }
        if (tvTitle1 != null) {
            //直播时直接显示节目表名
            if (isLiveCategory && info != null) {
                String name = info.getName();
                tvTitle1.setText(name);
            } else {
                tvTitle1.setText(title2);
            }

        }
        if (ivPlayingPic != null) {
            //直播时使用通用的icon
            if (isLiveProgram) {
                if (TextUtils.isEmpty(iconUrl1) && TextUtils.isEmpty(iconUrl2)) {
                    //icon为空显示默认icon
                    if (!TextUtils.isEmpty(title2)) {
                        ImageLoader.loadResourceImage(MiritiaApplication.appContext, R.drawable.ic_local_music, ivPlayingPic);
                    }
                }
            } else {
                //非直播时优先使用播放列表的icon
                ImageLoader.loadImageWithFallback(MiritiaApplication.appContext, !TextUtils.isEmpty(iconUrl2) ? iconUrl2 : iconUrl1, ivPlayingPic, R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
            }
        }
        if (ivMainPlay1 != null) {
            // The play or pause icon follows the controller's current state each time the source
            // changes.
            ivMainPlay1.setImageResource(PlaybackController.getInstance().isPlaying() ? R.drawable.icon_main_pause : R.drawable.icon_main_play);
        }

        try {
            boolean isFirstOpenPlay = (boolean) PreferenceUtils.getPreference(activityContext, "AUTO_PLAY", false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorWithTag(logTag, "showTipBubbles :" + e.toString());
        }
    }

    /**
     * Called from outside this class, this keeps the bar's play icon in step with the playback
     * state.
     */
    @Override
    public void refreshPlayButton() {
        super.refreshPlayButton();
        if (ivMainPlay1 != null) {
            ivMainPlay1.setImageResource(PlaybackController.getInstance().isPlaying() ? R.drawable.icon_main_pause : R.drawable.icon_main_play);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Keeps a single selected tab. A null tab is ignored and leaves the current selection as it
     * is.
     */
    private void selectTab(View newTab) {
        if (newTab == null) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        newTab.setSelected(true);
        selectedTab = newTab;
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onStart runs every time the screen becomes visible, so registration is guarded.
            // Unregistering happens only in onDestroy, so events keep arriving while the screen is
            // stopped.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            // The bar is redrawn on each return, because playback may have changed while the
            // screen was hidden.
            onSourceChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UPnP service is unbound and the timer disposed before the listener is removed from
        // the registry.
        unbindUpnpService();
        if (disposable != null) {
            disposable.dispose();
        }
        if (upnpService_ != null) {
            upnpService_.getRegistry().removeListener(lAdapter_);
        }
        try {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a language change the recreated activity takes over, so video, guide requests and
        // playback timers are left running here.
        if (languageChanged) {
            return;
        }
        // Status listeners are removed first. The view is then stopped, released and destroyed,
        // and the field is set to null.
        if (videoPlayView != null) {
            videoPlayView.removeAllOnPlayerStatusListener();
        }
        if (videoPlayView != null) {
            videoPlayView.stop();
            videoPlayView.release();
            videoPlayView.stopBackgroundPlay();
            videoPlayView.onDestroy();
            videoPlayView = null;
        }
        if (sgManager != null) {
            sgManager.cancelRequest();
        }
        if (playbackController != null) {
            playbackController.cancelProgressUpdates();
            playbackController.cancelIdleTimeout();
        }
    }

    /**
     * Two separate cases, which can both run in one call. The first one, on the first failure
     * before any list load, builds the list from the local Spt. The second one, while the loading
     * dialog shows, treats the failure as a mode switch and reloads from local data.
     */
    @Override
    public void onSgInfoFailure() {
        super.onSgInfoFailure();
        if (!listRequestedOnStart && !listLoaded) {
            Spt spt = sgManager.loadLocalSpt();
            // If no local Spt exists, pageList keeps its previous value, which may still be null.
            if (spt != null) {
                GuideManager.getInstance().updateSpt(spt);
                pageList = GuideManager.getInstance().getMainPageList();
            }
            playbackController.loadFirstEntity();
            showRootFragment(BaseListFragment.newInstance(pageList));
            listRequestedOnStart = true;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismisses the dialog and toasts the mode name before the reload.
            showModeSwitchedToast();
            Spt spt = sgManager.loadLocalSpt();
            if (spt != null) {
                GuideManager.getInstance().updateSpt(spt);
                pageList = GuideManager.getInstance().getMainPageList();
            }
            playbackController.loadFirstEntity();
            showRootFragment(BaseListFragment.newInstance(pageList));
        }
    }

    /**
     * A newer Spt is installed at once. The first success in the process installs the info even
     * when it is not newer, loads the first entity, shows the list and records the mode. Later
     * calls only react to mode changes and refresh cinema progress.
     */
    @Override
    public void onSgInfoSuccess(SgInfo info) {
        super.onSgInfoSuccess(info);
        boolean hasNewSpt = false;
        if (info != null) {
            hasNewSpt = GuideManager.getInstance().hasNewerSpt(info.getSpt());
            if (hasNewSpt) {
                ProgramManager.getInstance().setSgInfo(info);
                GuideManager.getInstance().updateSpt(info.getSpt());
                pageList = GuideManager.getInstance().getMainPageList();
                com.orhanobut.logger.Logger.d(logTag + "onSgInfoSuccess: " + "spt=" + info.getSpt() + pageList);
            }
        }
        if (pendingSgCheck) {
            pendingSgCheck = false;
            // Only unchanged info reaches the mini player here. Newer info is pushed at the end of
            // the method instead.
            if (info != null && !hasNewSpt && sgInfoLoaded) {
                ProgramManager.getInstance().setSgInfo(info);
                GuideManager.getInstance().updateSpt(info.getSpt());
                if (miniPlayer != null) {
                    miniPlayer.showSgInfo(info);
                }
            }
        }
        if (!sgInfoLoaded) {
            if (info != null && !hasNewSpt) {
                ProgramManager.getInstance().setSgInfo(info);
                GuideManager.getInstance().updateSpt(info.getSpt());
                pageList = GuideManager.getInstance().getMainPageList();
            }
            // Set before loadFirstEntity and onSourceChanged, so a re-entrant success skips this
            // block.
            sgInfoLoaded = true;
            playbackController.loadFirstEntity();
            showRootFragment(BaseListFragment.newInstance(pageList));
            // Recorded here so the mode check below does not fire on the first load.
            lastNetIsHost = HostManager.getInstance().isLocalMode();
            onSourceChanged();
        }
        netStateChanged = false;
        // For example, with lastNetIsHost true and local mode now off, the field is set to false
        // and the live play URL is refreshed for the remote source.
        if (lastNetIsHost != HostManager.getInstance().isLocalMode()) {
            com.orhanobut.logger.Logger.d(logTag + "lastNetIsHost: " + "lastNetIsHost=" + lastNetIsHost);
            lastNetIsHost = HostManager.getInstance().isLocalMode();
            refreshPlayUrl();
        }
        if (HostManager.getInstance().isLocalMode()) {
            // Local mode (re)starts the BFP progress timer. The remote case is handled by
            // refreshCinemaProgress from onResume.
            refreshCinemaProgress();
        }
        if (hasNewSpt && miniPlayer != null) {
            miniPlayer.showSgInfo(info);
        }
    }

    /**
     * The host became reachable: the mini player spinner hides, and the one-time update check runs
     * if onResult has not already done it.
     */
    @Override
    public void onReady() {
        super.onReady();
        com.orhanobut.logger.Logger.d(logTag + "onHostAvailable");
        if (miniPlayer != null) {
            miniPlayer.hideLoading();
        }
        if (!hostCheckDone) {
            initNetworkCheck();
        }
    }

    /**
     * Same effect as onReady, for a server version reply. Whichever comes first runs
     * initNetworkCheck.
     */
    @Override
    public void onResult(CsServerVersionResponse result) {
        super.onResult(result);
        if (miniPlayer != null) {
            miniPlayer.hideLoading();
        }
        if (!hostCheckDone) {
            initNetworkCheck();
        }
    }

    /**
     * Creates the BFP presenter lazily and disposes any earlier timer, so restarts never stack.
     * With an initial delay of 0 it loads at once and then every 30 s on the main thread; started
     * at 0 s, it loads at 0, 30 and 60 s.
     */
    private void startBfpProgressTimer() {
        if (bfpPresenter == null) {
            bfpPresenter = new BfpPresenter(this, new CSServerBFPModuleImpl());
            bfpPresenter.init();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // 每30秒刷新一次BFP进度
        io.reactivex.Observable.interval(0L, 30L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // The handle is stored as soon as the subscription starts, so a dispose
                        // call can stop the timer before its first tick.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        bfpPresenter.loadProgress();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showCinemaProgress(CinemaProgressResponse response) {
        // Successful BFP progress replaces the shared cinema progress state.
        CinemaProgressManager.getInstance().update(response);
        LogUtils.debugWithTag(logTag, "bfpProgressSuccess");
    }

    @Override
    public void showError(String errMsg) {
        // A failed progress call is only logged, and the timer keeps polling.
        LogUtils.debugWithTag(logTag, "bfpProgressFailed:" + errMsg);
    }

    @Override
    public void showUpdateResult(UpdateAppResponse result) {
        UpdateManager.getInstance().onUpdateResponse(result);
    }

    @Override
    public void showUpdateFailure(String message) {
        UpdateManager.getInstance().showNetworkError();
    }

    /**
     * Converts the BFP update info into an UpdateAppResponse, with its download URL resolved by
     * buildCdsUrl, so both update sources end in onUpdateResponse.
     */
    @Override
    public void showUpdateInfo(CtsUpdateInfo ctsUpdateInfo) {
        UpdateAppResponse updateResponse = new UpdateAppResponse();
        updateResponse.setDownload_url(UpdateManager.getInstance().buildCdsUrl(ctsUpdateInfo.getDownload_url()));
        updateResponse.setIsForceUpdate(ctsUpdateInfo.isForce_update());
        updateResponse.setVersion(ctsUpdateInfo.getVersionName());
        UpdateManager.getInstance().onUpdateResponse(updateResponse);
    }

    @Override
    public void showUpdateError(String message) {
        // A BFP update failure falls back to the regular update check.
        updatePresenter.checkUpdateApp();
    }

    @Override
    public void showSystemArgument(SystemArgument systemArgument) {
        if (systemArgument != null) {
            LogUtils.logDebug(systemArgument.toString());
        }
    }

    @Override
    public void showServerResponse(CsServerResponse response) {

    }

    @Override
    public void updateSystemArgument(SystemArgument systemArgument) {

    }

    @Override
    public void showHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showHomeResponse(CsServerResponse response) {

    }

    @Override
    public void showVodContents(List<CSServerVodResponse.VodContent> response) {

    }

    @Override
    public void showPlayback(com.chad.library.adapter.base.BaseQuickAdapter adapter, ItemList itemList, ElementList elementList) {

    }

    @Override
    public void showPlayerResponse(CsServerResponse response) {

    }

    @Override
    public void updateHomeNetworkStatus(CsServerNetworkStatus status) {

    }

    @Override
    public void showHomeUpdate(CsServerResponse response) {

    }

    @Override
    public void showHomeMessage(String message) {

    }

    @Override
    public void showVolumeResponse(CsServerResponse response) {

    }

    @Override
    public void showHomeEmpty() {

    }

    @Override
    public void showHomeSync(CsServerResponse response) {

    }

    @Override
    public void showHomeWarning(String message) {

    }

    @Override
    public void showSwitchResponse(CsServerResponse response) {

    }

    @Override
    public void showHomeNotice(String message) {

    }

    @Override
    public void showHomeError(String message) {

    }

    @Override
    public void showStopResponse(CsServerResponse response) {

    }

    @Override
    public void showLoginProgress() {

    }

    @Override
    public void showLiveProgram(LiveProgramResponse response) {
        // A match makes the bar icon the generic local-music image, just as onSourceChanged does
        // for live programmes without an icon.
        updateLiveProgramState(response);
        if (isLiveProgram && ivPlayingPic != null) {
            ImageLoader.loadResourceImage(MiritiaApplication.appContext, R.drawable.ic_local_music, ivPlayingPic);
        }
    }

    public void bindUpnpService() {
        // BIND_AUTO_CREATE creates the service if needed. The flag is set at once, so unbinding
        // works even before the connection callback runs.
        bindService(new Intent(this, AndroidUpnpServiceImpl.class), upnpConnection, BIND_AUTO_CREATE);
        upnpServiceBound = true;
    }

    public void unbindUpnpService() {
        // Unbinding a connection that was never bound throws, which this guard prevents.
        if (upnpServiceBound) {
            unbindService(upnpConnection);
            upnpServiceBound = false;
        }
    }

    /**
     * Forwards discovery logs and add or remove events. The handlers in addDevice and removeDevice
     * run on the UI thread before they touch deviceBaseUrl or hostManager.
     */
    protected class UpnpDeviceListener extends org.fourthline.cling.registry.DefaultRegistryListener {

        @Override
        public void remoteDeviceDiscoveryStarted(org.fourthline.cling.registry.Registry registry, org.fourthline.cling.model.meta.RemoteDevice device) {
            com.orhanobut.logger.Logger.d("upnpserviceremoteDeviceDiscoveryStarted " + device.getDisplayString() + " " + device.getType().getType());
        }

        @Override
        public void remoteDeviceDiscoveryFailed(org.fourthline.cling.registry.Registry registry, org.fourthline.cling.model.meta.RemoteDevice device, Exception ex) {
            com.orhanobut.logger.Logger.d("upnpserviceremoteDeviceDiscoveryFailed " + device.getDisplayString() + " " + device.getType().getType());
        }

        @Override
        public void remoteDeviceAdded(org.fourthline.cling.registry.Registry registry, org.fourthline.cling.model.meta.RemoteDevice device) {
            addDevice(device);
            com.orhanobut.logger.Logger.d("upnpserviceremoteDeviceAdded " + device.getDisplayString() + " " + device.getType().getType());
        }

        @Override
        public void remoteDeviceRemoved(org.fourthline.cling.registry.Registry registry, org.fourthline.cling.model.meta.RemoteDevice device) {
            removeDevice(device);
            com.orhanobut.logger.Logger.d("upnpserviceremoteDeviceRemoved " + device.getDisplayString() + " " + device.getType().getType());
        }

        @Override
        public void localDeviceRemoved(org.fourthline.cling.registry.Registry registry, org.fourthline.cling.model.meta.LocalDevice device) {
            removeDevice(device);
            com.orhanobut.logger.Logger.d("upnpservicelocalDeviceRemoved");
        }

        /**
         * Only fully hydrated devices of type CSServer count. The base URL gets a trailing slash
         * and goes to hostManager.onUpnpAdded.
         */
        private void addDevice(final org.fourthline.cling.model.meta.Device device) {
            com.orhanobut.logger.Logger.d("upnpservicedeviceAdded  " + device.toString() + " " + device.getDisplayString() + " " + device.getType().getType() + " " + deviceBaseUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isCsServerDevice(device)) {
                        return;
                    }
                    deviceBaseUrl = device.getDetails().getBaseURL() + "/";
                    com.orhanobut.logger.Logger.d("upnpservicedeviceAdded css: " + deviceBaseUrl);
                    hostManager.onUpnpAdded(deviceBaseUrl);
                }
            });
        }

        /**
         * A null device, or any CSServer device, clears the stored URL and calls
         * hostManager.onUpnpRemoved, even if that device is not the one stored.
         */
        private void removeDevice(final org.fourthline.cling.model.meta.Device device) {
            com.orhanobut.logger.Logger.d("upnpservicedeviceRemoved " + deviceBaseUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device == null || isCsServerDevice(device)) {
                        deviceBaseUrl = null;
                        com.orhanobut.logger.Logger.d("upnpservicedeviceRemoved css: " + deviceBaseUrl);
                        hostManager.onUpnpRemoved();
                    }
                }
            });
        }

        private boolean isCsServerDevice(org.fourthline.cling.model.meta.Device device) {
            com.orhanobut.logger.Logger.e(MainActivity.this.logTag + "Device isFullyHydrated: " + device.isFullyHydrated());
            com.orhanobut.logger.Logger.e(MainActivity.this.logTag + "Device type:" + device.getType().getType());
            // The type match is exact and case-sensitive. Devices that are not fully hydrated are
            // rejected.
            return device.isFullyHydrated() && (device.getType().getType().equals("CSServer"));
        }
    }

    /**
     * On connect it registers the listener, replays the devices already in the registry through
     * addDevice so earlier finds are not missed, and then starts a search.
     */
    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            upnpService_ = (AndroidUpnpService) service;
            com.orhanobut.logger.Logger.d("upnpserviceonServiceConnected " + service.toString() + " " + className.toString() + " " + String.valueOf(upnpService_));
            upnpService_.getRegistry().addListener(lAdapter_);

            for (org.fourthline.cling.model.meta.Device device : upnpService_.getRegistry().getDevices()) {
                com.orhanobut.logger.Logger.d("upnpserviceonServiceConnected already device add " + String.valueOf(upnpService_) + device.getDisplayString() + " " + device.getType().getType());
                lAdapter_.addDevice(device);
            }
            upnpService_.getControlPoint().search();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            com.orhanobut.logger.Logger.d("upnpserviceonServiceDisconnected " + String.valueOf(upnpService_));
            // Only the reference is dropped here. The listener is removed from the registry in
            // onDestroy.
            upnpService_ = null;
        }
    };

    @Override
    protected void onNetworkStateChanged(Context context, Intent intent) {
        super.onNetworkStateChanged(context, intent);
        // Only connectivity broadcasts act. No connection sets mode 0, Wi-Fi sets mode 4, and both
        // clear cinema progress. Other connected types leave the mode unchanged.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Context appcontext = getApplicationContext();
            com.orhanobut.logger.Logger.d("upnpservice网络状态已经改变 " + NetworkUtils.isConnected(getApplicationContext()));
            if (miniPlayer != null) {
                miniPlayer.handleIntent(intent);
            }
            if (!NetworkUtils.isConnected(activityContext)) {
                HostManager.getInstance().setMode(0);
                CinemaProgressManager.getInstance().update(null);
            }
            if (NetworkUtils.isWifi(activityContext)) {
                HostManager.getInstance().setMode(4);
                CinemaProgressManager.getInstance().update(null);
            }

            if (upnpService_ != null) {
                // Remote devices from the old network are dropped and a new search starts, so the
                // server is found again on the current network.
                upnpService_.getRegistry().removeAllRemoteDevices();
            }
            com.orhanobut.logger.Logger.d(logTag + "onNetworkReceive: " + "NetUtils.isConnected(appcontext)=" + NetworkUtils.isConnected(appcontext));
            com.orhanobut.logger.Logger.d("hostmgrBroadcastReceiver onReceive restartSearch");
            hostManager.refreshSource();
            if (upnpService_ != null) {
                upnpService_.getControlPoint().search();
                com.orhanobut.logger.Logger.d("upnpservicebegin search");
            }
        }
    }

    /**
     * Restarts from WelcomeActivity and finishes this screen.
     */
    @Override
    protected void restartApp() {

        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    public void setMiniPlayer(SgView miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer stops while the screen is hidden. onResume restarts it through
        // refreshCinemaProgress when in local mode.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCinemaProgress();
    }

    /**
     * Local mode starts or restarts the progress timer. Any other mode stops it and clears the
     * shared progress.
     */
    public void refreshCinemaProgress() {
        if (hostManager.isLocalMode()) {
            startBfpProgressTimer();
        } else {
            if (disposable != null) {
                disposable.dispose();
            }
            CinemaProgressManager.getInstance().update(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        int backCount = fm.getBackStackEntryCount();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With fragments on the back stack: if any BaseListFragment is present, one entry is
            // popped through its manager. Otherwise flag 1, inclusive with a null name, pops every
            // entry.
            if (backCount > 0) {
                Log.e(logTag, "back to list " + backCount);
                List<Fragment> fs = fm.getFragments();
                for (int i = 0; i < fs.size(); i++) {
                    Fragment ft = fs.get(i);
                    if (ft instanceof BaseListFragment) {
                        ft.getFragmentManager().popBackStack();
                        return true;
                    }
                }
                fm.popBackStack(null, 1);
            } else {
                long currentTime = System.currentTimeMillis();
                // With an empty stack, back presses must fall within 2000 ms. A press at 10000 ms
                // toasts, and a press at 11500 ms exits; a press at 12500 ms would toast again and
                // reset the time.
                if (currentTime - lastBackPressTime > 2000) {
                    ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_press_again_exit));
                    lastBackPressTime = currentTime;
                } else {
                    ActivityStack.getInstance().exitApp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayStarted() {
        musicRhythmRunning = true;
        super.onPlayStarted();
        // A new item may have started: the bar shows its title and icon.
        onSourceChanged();

        if (miniPlayer != null) {
            miniPlayer.onReady();
        }
        if (ivSmallMusicRhythm != null) {
            // The background is set to the rhythm animation before it is cast and started, so the
            // cast always applies to that drawable.
            ivSmallMusicRhythm.setBackgroundResource(R.drawable.animation_small_music_rhythm);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivSmallMusicRhythm.getBackground();
            animationDrawable.start();
        }
    }

    @Override
    public void onPlayStopped() {
        super.onPlayStopped();
        if (miniPlayer != null) {
            // A stopped player puts the mini player back into its loading state and stops the
            // rhythm animation.
            miniPlayer.showLoading();
        }
        if (ivSmallMusicRhythm != null) {
            ivSmallMusicRhythm.setBackgroundResource(R.drawable.animation_small_music_rhythm);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivSmallMusicRhythm.getBackground();
            animationDrawable.stop();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread. Three message strings are handled, and any other is ignored.
        if (event.message.equals("showLoading")) {
            AppUtils.showProgress(pbAudioLoading2);
        } else if (event.message.equals("dismissLoading")) {
            AppUtils.hideProgress(pbAudioLoading2);
        } else if (event.message.equals("openPlayer")) {
            openPlayer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the language screen started in initData. recreate rebuilds this
        // screen, and languageChanged makes onDestroy skip teardown.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            languageChanged = true;
            recreate();
        }
    }

    public void showModeSwitchedToast() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The show mode defaults to SHOW_MODE_LAND. A value matching neither constant gives an
            // empty mode name in the toast.
            int key = (int) PreferenceUtils.getPreference(activityContext, "app_show_mode", AppConfig.SHOW_MODE_LAND);
            String modeStr = "";
            if (key == AppConfig.SHOW_MODE_LAND) {
                modeStr = "陆地版";
            } else if (key == AppConfig.SHOW_MODE_OCEAN) {
                modeStr = "海洋版";
            }
            ToastUtils.showShortToast("已切换到" + modeStr);
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    /**
     * With no playing entity, isLiveCategory keeps its previous value.
     */
    private void updateServiceCategory() {
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        if (entity != null) {
            int serviceCategory = entity.getServiceCategory();
            isLiveCategory = ProgramManager.getInstance().isLiveType(serviceCategory);
        }
    }

    private void loadLiveProgram() {
        // The presenter is created on first use. Outside local mode nothing is queried, and
        // isLiveProgram is left as it was.
        if (csServerPresenter == null) {
            csServerPresenter = new VodListPresenter(this, new CSServerModuleImpl());
            csServerPresenter.init();
        }
        //局域网模式
        if (hostManager.isLocalMode()) {
            isLiveProgram = false;
            csServerPresenter.queryLiveProgram();
        }
    }

    private void showFirstOpenGuide() {
        Boolean isFirstOpen = (Boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "is_first_open_main", true);
        if (isFirstOpen) {
            // The flag is written before the guide is shown, so the main guide appears only once.
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_open_main", false);
            GuideDialog.getInstance().setActivity(this).showMainGuide();
        }
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideLoading2() {

    }

    /**
     * Runs for live categories only. It finds the service id from the entity, or from its
     * programme, looked up by idRef and then by service id, and keys the UC map by that id,
     * falling back to idRef. For example, with an empty service id, idRef "p1" and programme
     * service id "s1", the key is "s1"; with no programme, the key is "p1".
     */
    private void refreshPlayUrl() {
        if (!isLiveCategory) {
            return;
        }
        PlaybackController controller = PlaybackController.getInstance();
        BaseEntity entity = controller.getPlayingEntity();
        if (entity == null) {
            return;
        }
        String svcSgId = entity.getServiceSgId();
        if (!TextUtils.isEmpty(entity.getIdRef())) {
            ProgramEntity program = ProgramManager.getInstance().getProgram(entity.getIdRef());
            if (program == null) {
                program = ProgramManager.getInstance().getProgram(entity.getServiceSgId());
            }
            if (TextUtils.isEmpty(svcSgId) && program != null) {
                svcSgId = program.getServiceSgId();
            }
        }
        String ucKey = (svcSgId == null || svcSgId.isEmpty()) ? entity.getIdRef() : svcSgId;
        UCInfo ucInfo = (UCInfo) ProgramManager.getInstance().getUcMap().get(ucKey);
        if (ucInfo != null) {
            List<String> urls = ucInfo.getPlayUrl();
            if (urls != null && urls.size() > 0) {
                // Plays the first URL of the UC entry. A missing entry or an empty list leaves
                // playback unchanged.
                controller.play(urls.get(0));
            }
        }
    }

}
