/*
 * Runs the video playback screen. initData creates a VodListPresenter, restarts playback through
 * the shared playbackController, and fills the portrait and full-screen play lists, the movie
 * introduction and the controller icons. Clicks on list rows, date tabs and controller buttons
 * call into playbackController, and refreshMovieInfo then works out again whether playback is
 * live, how the seek bar looks, and the static playState. Saving goes through the presenter: a
 * status of 403 opens BoxPermissionsActivity, and toggleSave runs again on RESULT_OK. Orientation
 * changes move videoPlayView between flVideoView and fullScreen, and the lifecycle methods hold
 * the wake lock and pause or resume playback.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.Constants;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.BfpSaveTag;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.Movie;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.GenreInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.VODInfo;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.PlayListAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.EmptyView;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.NetworkUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ScheduleHelper;
import tv.miritia.csclient.utils.ScreenUtils;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.media.CustomMediaController;
import tv.miritia.csclient.widget.view.ExpandableTextView;

/**
 * Implements HomeView and EmptyView for the presenter's callbacks, MediaControllerListener for the
 * controller buttons, and TabLayout.OnTabSelectedListener, whose three methods have empty bodies.
 * The date tabs here are plain TextViews with their own click listeners.
 */
public class VideoPlayerActivity extends BaseActivity implements HomeView, EmptyView, CustomMediaController.MediaControllerListener, TabLayout.OnTabSelectedListener {
    /**
     * Created in initData only when the PowerManager service is available. onResume acquires it if
     * it is not held and onStop releases it, so both check it for null.
     */
    private PowerManager.WakeLock wakeLock = null;

    @BindView(R.id.fl_video_view)
    FrameLayout flVideoView;
    @BindView(R.id.full_screen)
    FrameLayout fullScreen;
    @BindView(R.id.tv_movie_title)
    TextView tvMovieTitle;
    @BindView(R.id.tv_movie_starring)
    TextView tvMovieStarring;
    @BindView(R.id.tv_movie_type)
    TextView tvMovieType;
    @BindView(R.id.tv_network_type)
    TextView tvNetworkType;
    @BindView(R.id.etv_movie_detail)
    ExpandableTextView etvMovieDetail;
    @BindView(R.id.rv_video_play_list)
    RecyclerView rvVideoPlayList;
    @BindView(R.id.rv_full_screen_play_list)
    RecyclerView rvFullScreenPlayList;
    @BindView(R.id.sv_movie_introduction)
    ScrollView svMovieIntroduction;
    @BindView(R.id.ll_channel_list)
    LinearLayout llChannelList;
    @BindView(R.id.rl_channel)
    RelativeLayout rlChannel;
    @BindView(R.id.iv_video_top_back)
    ImageView ivVideoTopBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_tab_date)
    LinearLayout llTabDate;
    @BindView(R.id.ll_full_screen_tab_date)
    LinearLayout llFullScreenTabDate;
    @BindView(R.id.btn_top_left)
    ImageButton btnTopLeft;
    @BindView(R.id.btn_top_right)
    ImageButton btnTopRight;
    @BindView(R.id.iv_guide1)
    ImageView ivGuide1;
    @BindView(R.id.iv_guide2)
    ImageView ivGuide2;
    @BindView(R.id.iv_guide3)
    ImageView ivGuide3;
    @BindView(R.id.fl_video_top_back)
    FrameLayout flVideoTopBack;


    /**
     * Both adapters stay null when the playing item is in the BFP map, because initPlayList
     * returns before creating them. The date-tab listener and onSourceChanged check them for null
     * for this reason.
     */
    private PlayListAdapter channelAdapter;
    private PlayListAdapter fullScreenAdapter;
    private List<BaseEntity> entities = new ArrayList<>();
    /**
     * Mirrors AccountManager.isFavourite for the playing entity. refreshCollectionState reads it
     * again after each toggle or list click, and updateCollectIcon uses it to pick the icon.
     */
    private boolean isCollected = false;
    private CustomMediaController mediaController;
    private boolean isLoaded = false;
    /**
     * Set by updateSaveIcon from CinemaProgressManager.isSaved. toggleSave uses it to choose
     * deleteVod or addVod.
     */
    private boolean isSaved = false;
    /**
     * Recomputed in refreshMovieInfo through isLivePlayback. updateReloadButton shows the reload
     * button only while it is true.
     */
    private boolean isLive = true;

    /**
     * Static, so every instance of this screen shares it. Only updatePlayerState writes it, with
     * one of the three codes listed there.
     */
    private static int playState = 100;

    /**
     * Set from the orientation in onConfigurationChanged. onViewReattached reads it to choose
     * which container gets playback.
     */
    private boolean isFullScreen;
    private int lastIndex = 0;
    /**
     * Despite their names, these hold the tab that is highlighted right now in each strip, not
     * necessarily the first tab. selectTab dims the old one and stores the new one.
     */
    private View firstDateTab;
    private View firstFullScreenDateTab;
    /**
     * playList feeds the portrait list and fullScreenPlayList feeds the landscape list. They start
     * as the same list object and split apart once a date tab in one strip is clicked.
     */
    private List<PlayListInfo> playList;
    private List<PlayListInfo> fullScreenPlayList;
    /**
     * True when the last clicked date tab, in either strip, was not at position 0. List clicks
     * then restart playback from that day's list instead of requiring the replay marker.
     */
    private boolean isSecondDateTab;
    private Activity activity;
    private VodListPresenter presenter;
    private AccountManager accountManager;

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    /**
     * Hands the right-hand top button to the base class as the back button. In onViewClicked its
     * click calls AppUtils.prepareContext rather than finish.
     */
    @Override
    protected ImageButton getBackButton() {
        return btnTopRight;
    }

    /**
     * Wires this screen into the media controller and starts the orientation listener that
     * onDestroy stops. The seek bar, share and save controls stay disabled until refreshMovieInfo
     * and updateSaveIcon decide their state.
     */
    @Override
    public void initViews() {
        activity = this;

        videoPlayView.setMediaControllerContext(this);
        videoPlayView.startOrientationListener(this);
        mediaController = videoPlayView.getMediaController();
        mediaController.setMediaControllerListener(this);
        mediaController.getSeekBar().setEnabled(false);
        mediaController.getSeekBar().setProgress(0);
        mediaController.getFlList().setVisibility(View.GONE);
        mediaController.getIvShare().setImageResource(R.drawable.video_btn_collect_nor_btn_share_dis);
        mediaController.getIvShare().setEnabled(false);
        mediaController.getFlSave().setEnabled(false);
        // Syncs the play/pause icon with the controller's current state, because playback may
        // already be running when this screen opens.
        mediaController.updateBtnPlayPause(playbackController.isPlaying());
        tvTitle.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flVideoView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(activityContext);
        layoutParams.width = screenWidth;
        // The height follows a 1.78 width-to-height ratio. Example: a 1080 px wide screen gives
        // 1080 / 1.78 = 606.7, which the int cast truncates to 606 px.
        layoutParams.height = (int) (screenWidth / 1.78);
        flVideoView.setLayoutParams(layoutParams);
    }

    /**
     * 设置并初始化播放器组件
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void initData() {
        // The network receiver registered here is what calls onNetworkStateChanged.
        registerNetworkReceiver();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            // FULL_WAKE_LOCK keeps the screen on at full brightness while it is held.
            // ON_AFTER_RELEASE restarts the user-activity timer on release, so the screen does not
            // go dark the moment onStop releases it.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "power_lock");
        }
        accountManager = AccountManager.getInstance();
        presenter = new VodListPresenter(this, new CSServerModuleImpl());
        presenter.init();
        // The playing entity is used without a null check here, so playbackController must already
        // hold an entity when this screen starts.
        tvTitle.setText(GuideManager.getInstance().resolveName(GuideManager.getInstance().findItemList(playbackController.getPlayingEntity().getItemId())));
        // Stops and then starts playback, so a source that was already running is started again.
        playbackController.stopPlayback();
        playbackController.startPlayback();
        // initPlayList must run before refreshMovieInfo. It decides whether svMovieIntroduction is
        // visible, and refreshMovieInfo fills the introduction only while that view is visible.
        initPlayList();
        refreshMovieInfo();
        refreshCollectionState();
        updateCollectIcon();
        updateSaveIcon();
        videoPlayView.setShowController(true);
        // Queries the server's VOD list. A successful answer in showVodContents refreshes the save
        // icon once more.
        requestStatus();
        showFirstUseGuide();
    }

    private void refreshCollectionState() {
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
        isCollected = AccountManager.getInstance().isFavourite(entity);
    }

    /**
     * 判断当前节目是否在BFP列表中
     */
    private boolean isInBfpList() {
        // Returns true only when an entity is playing and its idRef maps to a non-null value in
        // ProgramManager's BFP map. A null map or a null entity gives false.
        BaseEntity entity = playbackController.getPlayingEntity();
        if (entity != null) {
            LinkedHashMap<String, BFPInfo> bfpInfoList = ProgramManager.getInstance().getBfpMap();
            if (bfpInfoList != null && null != bfpInfoList.get(entity.getIdRef())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 节目是否已经存储
     */
    private boolean isChannelMarked() {
        // Does the same BFP lookup as isInBfpList, plus one more case: an entity whose resolved
        // content kind is 1004 also counts, even when it is not in the map.
        BaseEntity entity = playbackController.getPlayingEntity();
        if (entity != null) {
            LinkedHashMap<String, BFPInfo> bfpInfoList = ProgramManager.getInstance().getBfpMap();
            if (bfpInfoList != null && null != bfpInfoList.get(entity.getIdRef())) {
                return true;
            }
        }
        return entity != null && getContentKind(entity) == 1004;
    }

    /**
     * Content type 0 makes the method look the entity up again by idRef as an event entity, and a
     * null lookup gives 0. Types 1001 to 1004 and 1106 pass through unchanged. For type 1005,
     * ProgramManager's type for the idRef is used, falling back to getSptContentType when that is
     * 0, and only 1001 to 1004 are kept. Every other value gives 0. Example: type 1005 whose idRef
     * maps to 1003 returns 1003; if it maps to 1106, the result is 0.
     */
    private int getContentKind(BaseEntity entity) {
        if (entity.getContentType() == 0) {
            entity = ProgramManager.getInstance().getEventEntity(entity.getIdRef());
        }
        if (entity == null) {
            return 0;
        }
        int kind = entity.getContentType();
        String idRef = entity.getIdRef();
        switch (kind) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1106:
                return kind;
            case 1005:
                kind = ProgramManager.getInstance().getContentType(idRef);
                if (kind == 0) {
                    kind = entity.getSptContentType();
                }
                switch (kind) {
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                        return kind;
                }
                return 0;
        }
        return 0;
    }

    /**
     * 判断当前节目是否为直播
     */
    private boolean isLivePlayback() {
        // Type 1004 is never live. Type 1002 is live unless its idRef is in the VOD map, and an
        // empty idRef also counts as live. For types 1003 and 1005 the current play-list item
        // decides: if its idRef resolves to a ProgramEntity, a non-empty itemId means live;
        // otherwise the VOD map decides, as for 1002. Every other path returns false. The playing
        // entity must not be null.
        BaseEntity entity = playbackController.getPlayingEntity();
        if (entity.getContentType() == 1004) {
            return false;
        }
        if (entity.getContentType() == 1002) {
            if (!TextUtils.isEmpty(entity.getIdRef())) {
                LinkedHashMap<String, VODInfo> serviceVodList = ProgramManager.getInstance().getVodMap();
                return serviceVodList == null || (serviceVodList.get(entity.getIdRef()) == null);
            }
            return true;
        } else if (entity.getContentType() == 1003 || entity.getContentType() == 1005) {
            // 获取正在播放节目列表中的某一个item，根据item的内容来判断是直播还是点播
            PlayListInfo playListInfo = playbackController.getCurrentInfo();
            if (playListInfo != null) {
                String idRef = playListInfo.getIdRef();
                if (!TextUtils.isEmpty(idRef)) {
                    BaseEntity baseEntity = ProgramManager.getInstance().getEventEntity(idRef);
                    if (baseEntity instanceof ProgramEntity) {
                        if (!TextUtils.isEmpty(playListInfo.getItemId())) {
                            return true;
                        } else {
                            LinkedHashMap<String, VODInfo> serviceVodList = ProgramManager.getInstance().getVodMap();
                            return serviceVodList == null || (serviceVodList.get(playListInfo.getIdRef()) == null);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fills both list views from the controller's play list, except for BFP items. For content
     * type 1002 with a service id, showDateTabs replaces both lists with the first category's
     * tags. Other types hide the date strips, and a null entity leaves the strips untouched. The
     * method then creates both adapters, installs their click handlers and scrolls each list to
     * the current item.
     */
    private void initPlayList() {
        BaseEntity entity = playbackController.getPlayingEntity();
        if (entity != null) {
            LinkedHashMap<String, BFPInfo> bfpInfoList = ProgramManager.getInstance().getBfpMap();
            // BFP items show the introduction panel instead of a list and return before any
            // adapter exists. channelAdapter and fullScreenAdapter therefore stay null, which is
            // why onSourceChanged checks them.
            if (bfpInfoList != null && null != bfpInfoList.get(entity.getIdRef())) {
                llChannelList.setVisibility(View.GONE);
                svMovieIntroduction.setVisibility(View.VISIBLE);
                return;
            }
        }

        playList = playbackController.getPlayList();
        // Both fields point at the same list object here, so both adapters share it until a date
        // tab swaps one of them.
        fullScreenPlayList = playList;
        if (entity != null) {
            if (entity.getContentType() == 1002) {
                String serviceSgId = entity.getServiceSgId();
                if (!TextUtils.isEmpty(serviceSgId)) {
                    ProgramEntity program = ProgramManager.getInstance().getProgram(serviceSgId);
                    showDateTabs(program);
                }
            } else {
                llTabDate.setVisibility(View.GONE);
                llFullScreenTabDate.setVisibility(View.GONE);
            }
        }


        //渲染列表
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoPlayList.setLayoutManager(manager);
        channelAdapter = new PlayListAdapter(R.layout.adapter_main_channel, playList);
        rvVideoPlayList.setAdapter(channelAdapter);


        LinearLayoutManager fullScreenManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFullScreenPlayList.setLayoutManager(fullScreenManager);
        fullScreenAdapter = new PlayListAdapter(R.layout.adapter_main_channel, fullScreenPlayList);
        rvFullScreenPlayList.setAdapter(fullScreenAdapter);

        // entity is the local captured when initPlayList ran, not the entity playing at click
        // time. Type 1005 only jumps within the current list. After a non-first date tab, or when
        // the row shows ll_replay, playback stops and the controller gets this list as both list
        // and cache, with auto advance on, before seeking. Any other row leaves playback alone.
        // The movie info, favourite state and icons are refreshed in every case.
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (entity != null && entity.getContentType() == 1005) {
                    playbackController.seekCurrent(position);
                    adapter.notifyDataSetChanged();
                } else if (isSecondDateTab) {
                    playbackController.stopPlayback();
                    playbackController.setAutoAdvance(true);
                    playbackController.setPlayListCache(playList);
                    playbackController.setPlayList(playList);
                    playbackController.seekCurrent(position);
                    adapter.notifyDataSetChanged();
                } else if (view.findViewById(R.id.ll_replay).getVisibility() == View.VISIBLE) {
                    //回看打回播
                    playbackController.stopPlayback();
                    playbackController.setAutoAdvance(true);
                    playbackController.setPlayListCache(playList);
                    playbackController.setPlayList(playList);
                    playbackController.seekCurrent(position);
                    adapter.notifyDataSetChanged();
                }
                refreshMovieInfo();

                refreshCollectionState();
                updateCollectIcon();
                updateSaveIcon();
            }
        });

        // Handles the same three cases as the portrait list, using fullScreenPlayList, and also
        // hides the rlChannel overlay after a jump. Unlike the portrait handler, it does not
        // refresh the movie info or icons itself.
        fullScreenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (entity != null && entity.getContentType() == 1005) {
                    playbackController.seekCurrent(position);
                    adapter.notifyDataSetChanged();
                    rlChannel.setVisibility(View.GONE);
                } else if (isSecondDateTab) {
                    playbackController.stopPlayback();
                    playbackController.setAutoAdvance(true);
                    playbackController.setPlayListCache(fullScreenPlayList);
                    playbackController.setPlayList(fullScreenPlayList);
                    playbackController.seekCurrent(position);
                    adapter.notifyDataSetChanged();
                    rlChannel.setVisibility(View.GONE);
                } else {
                    if (view.findViewById(R.id.ll_replay).getVisibility() == View.VISIBLE) {
                        //回看打回播
                        playbackController.stopPlayback();
                        playbackController.setAutoAdvance(true);
                        playbackController.setPlayListCache(fullScreenPlayList);
                        playbackController.setPlayList(fullScreenPlayList);
                        playbackController.seekCurrent(position);
                        adapter.notifyDataSetChanged();
                        rlChannel.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Scrolls each list so that the playing item is in view. Each list gets its own index,
        // because the two lists may differ after a date tab.
        if (entity != null) {
            int cur = findCurrentIndex(entity, playList);
            rvVideoPlayList.scrollToPosition(cur);
            int index = findCurrentIndex(entity, fullScreenPlayList);
            rvFullScreenPlayList.scrollToPosition(index);

        }
    }

    /**
     * Scans every row and keeps the last index whose idRef (type 1002) or itemId (other types)
     * equals that of the controller's current item. No match, an empty list or a null entity gives
     * 0. Example: rows with idRefs a, b, a and a current idRef of a give 2. TextUtils.equals
     * treats two nulls as equal, so a null current itemId matches rows whose itemId is null.
     */
    private int findCurrentIndex(BaseEntity entity, List<PlayListInfo> playList) {
        if (playList == null || playList.size() == 0) {
            return 0;
        }
        if (entity == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < playList.size(); i++) {
            PlayListInfo playListInfo = playList.get(i);
            PlayListInfo playListInfoNow = PlaybackController.getInstance().getCurrentInfo();
            if (entity.getContentType() == 1002) {
                index = TextUtils.equals(playListInfoNow.getIdRef(), playListInfo.getIdRef()) ? i : index;
            } else {
                index = TextUtils.equals(playListInfoNow.getItemId(), playListInfo.getItemId()) ? i : index;
            }
        }
        return index;
    }

    /**
     * Loads the program's events into ScheduleHelper, then reads the day dates and their labels.
     * The categories are reversed, so after the reversal tab i selects categoryInfoList.get(i),
     * while the labels keep ScheduleHelper's order. The same labels and categories build both the
     * portrait strip and the full-screen strip.
     */
    protected void showDateTabs(ProgramEntity program) {
        ScheduleHelper.loadEvents(program);
        List<Date> dateList = ScheduleHelper.getDayDates();
        List<String> dateTabList = ScheduleHelper.getDayLabels();


        // 是否存在与最后一个日期不同的日期
        boolean isExistTodayFlag = false;
        if (dateList != null && dateList.size() > 0) {
            Date dateToday = dateList.get(dateList.size() - 1);
            // Dates are compared by their MM.dd strings, so two dates a year apart with the same
            // month and day count as equal. If no date differs from the last one, both strips are
            // hidden.
            for (int i = dateList.size() - 1; i >= 0; i--) {
                String date = DateUtils.formatDate(dateList.get(i), "MM.dd");
                String todayDate = DateUtils.formatDate(dateToday, "MM.dd");
                if (DateUtils.compareDate(date, todayDate) != 0) {
                    isExistTodayFlag = true;
                }
            }
        }
        // Builds categories for the playing item's itemId. A null or empty result leaves both
        // lists as initPlayList set them.
        List<CategoryInfo> categoryInfoList = ScheduleHelper.buildCategories(program, playbackController.getPlayingEntity().getItemId());
        if (null != categoryInfoList && categoryInfoList.size() > 0) {
            Collections.reverse(categoryInfoList);
            CategoryInfo categoryInfo = categoryInfoList.get(0);
            playList = categoryInfo.getTagList();
            fullScreenPlayList = categoryInfo.getTagList();
        }
        buildDateTabs(dateTabList, categoryInfoList, false);
        buildDateTabs(dateTabList, categoryInfoList, true);
        if (isExistTodayFlag) {
            llTabDate.setVisibility(View.VISIBLE);
            llFullScreenTabDate.setVisibility(View.VISIBLE);
        } else {
            llTabDate.setVisibility(View.GONE);
            llFullScreenTabDate.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds one strip from scratch. removeAllViews runs first, so calling the method again does
     * not duplicate tabs. Tab 0 starts highlighted and is recorded through selectTab; the other
     * tabs start at 0.6 alpha. An empty label falls back to text_movie_title, and the last tab
     * gets no right margin. A null or empty label list leaves the strip as it was.
     */
    private void buildDateTabs(List<String> dateTabList, List<CategoryInfo> categoryInfoList, boolean isFullScreen) {
        if (dateTabList != null && dateTabList.size() > 0) {
            if (isFullScreen) {
                llFullScreenTabDate.removeAllViews();
            } else {
                llTabDate.removeAllViews();
            }
            for (int i = 0; i < dateTabList.size(); i++) {
                final int position = i;

                String tabText = dateTabList.get(position);
                TextView tab = new TextView(this);
                tab.setTextSize(15);
                tab.setTextColor(Color.WHITE);
                int tabPaddingH = DensityUtils.dp2px(activityContext, Constants.TAB_PADDING_H);
                int tabPaddingV = DensityUtils.dp2px(activityContext, 5);
                tab.setPadding(tabPaddingH, tabPaddingV, tabPaddingH, tabPaddingV);
                if (position == 0) {
                    selectTab(isFullScreen, tab);
                    if (isFullScreen) {
                        firstFullScreenDateTab = tab;
                    } else {
                        firstDateTab = tab;
                    }
                } else {
                    tab.setAlpha(0.6f);
                }
                if (TextUtils.isEmpty(tabText)) {
                    tabText = getString(R.string.text_movie_title);
                }
                tab.setText(tabText);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtils.dp2px(this, 5);
                if (position == dateTabList.size() - 1) {
                    params.rightMargin = 0;
                }

                tab.setLayoutParams(params);
                if (isFullScreen) {
                    llFullScreenTabDate.addView(tab);
                } else {
                    llTabDate.addView(tab);
                }

                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(isFullScreen, view);

                        // Clicking tab 0 clears the flag and any other tab sets it. Both strips
                        // share this single flag.
                        isSecondDateTab = position != 0;
                        if (categoryInfoList != null) {
                            // Assumes categoryInfoList has at least as many entries as there are
                            // labels, since position indexes both lists.
                            CategoryInfo categoryInfo = categoryInfoList.get(position);
                            // Swaps in only this strip's list, so the other orientation keeps
                            // showing the day chosen there.
                            if (isFullScreen) {
                                fullScreenPlayList = categoryInfo.getTagList();
                            } else {
                                playList = categoryInfo.getTagList();
                            }
                        }
                        //切换竖屏、横屏列表数据
                        if (isFullScreen) {
                            if (null != fullScreenAdapter) {
                                fullScreenAdapter.setNewData(fullScreenPlayList);
                                fullScreenAdapter.setReplayMode(isSecondDateTab);
                                fullScreenAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (null != channelAdapter) {
                                channelAdapter.setNewData(playList);
                                channelAdapter.setReplayMode(isSecondDateTab);
                                channelAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        }


    }

    /**
     * Resets the strip's previously highlighted tab to white at 0.6 alpha with no background, then
     * gives view full alpha and the bg_tab_text background and stores it. Both views must be
     * TextViews because of the casts. On a first build the stored tab is null, so the reset step
     * is skipped.
     */
    private void selectTab(boolean isFullScreen, View view) {

        if (isFullScreen) {
            if (firstFullScreenDateTab != null) {
                ((TextView) firstFullScreenDateTab).setTextColor(Color.WHITE);
                firstFullScreenDateTab.setAlpha(0.6f);
                firstFullScreenDateTab.setBackgroundResource(0);
            }
            if (view != null) {
                view.setAlpha(1f);
                ((TextView) view).setTextColor(activityContext.getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_tab_text);
                firstFullScreenDateTab = view;
            }
        } else {
            if (firstDateTab != null) {
                ((TextView) firstDateTab).setTextColor(Color.WHITE);
                firstDateTab.setAlpha(0.6f);
                firstDateTab.setBackgroundResource(0);
            }
            if (view != null) {
                view.setAlpha(1f);
                ((TextView) view).setTextColor(activityContext.getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_tab_text);
                firstDateTab = view;
            }
        }

    }

    /**
     * Required by TabLayout.OnTabSelectedListener. No TabLayout events are handled here.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The HomeView and EmptyView callbacks with empty bodies are ones this screen does not act on.
     */
    @Override
    public void hideLoading2() {

    }

    @Override
    public void showHomeEmpty() {

    }

    @Override
    public void showHomeResponse(CsServerResponse response) {

    }

    @Override
    public void showLiveProgram(LiveProgramResponse response) {
    }

    /**
     * The returned list is only logged. updateSaveIcon reads the saved state from
     * CinemaProgressManager instead.
     */
    @Override
    public void showVodContents(List<CSServerVodResponse.VodContent> list) {
        Logger.d(logTag + "queryCSServerVodSuccess: list=" + list);
        updateSaveIcon();
    }

    @Override
    public void showHomeWarning(String errMsg) {
        Logger.d(logTag + "queryCSServerVodFailed:errMsg= " + errMsg);
    }

    /**
     * Status 403 opens BoxPermissionsActivity in modeSetPassword, and onActivityResult retries
     * toggleSave on RESULT_OK. Status 0 refreshes the icon, shows the save-success tip and queries
     * again. Any other status shows the save-failed tip.
     */
    @Override
    public void showHomeNetworkStatus(CsServerNetworkStatus status) {
        if (status.getStatus() == 403) {
            Intent intent = new Intent(this, BoxPermissionsActivity.class);
            startActivityForResult(intent, BoxPermissionsActivity.modeSetPassword);
        } else if (status.getStatus() == 0) {
            updateSaveIcon();
            AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_success), true);
            requestStatus();
        } else {
            AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_failed), false);
        }
    }

    /**
     * Both handlers ignore str and show a fixed failure tip: a save failure here, a cancel failure
     * in showHomeError.
     */
    @Override
    public void showHomeMessage(String str) {
        AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_failed), false);
    }

    @Override
    public void showHomeError(String str) {
        AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_cancel_failed), false);
    }

    @Override
    public void showHomeNotice(String str) {

    }

    @Override
    public void showHomeSync(CsServerResponse response) {

    }

    @Override
    public void showHomeUpdate(CsServerResponse response) {

    }

    /**
     * Status 403 goes through modeVerifyPassword, and status 0 shows the cancel-success tip and
     * refreshes. Unlike showHomeNetworkStatus, any other status is dropped without a tip.
     */
    @Override
    public void updateHomeNetworkStatus(CsServerNetworkStatus status) {
        if (status.getStatus() == 403) {
            Intent intent = new Intent(this, BoxPermissionsActivity.class);
            startActivityForResult(intent, BoxPermissionsActivity.modeVerifyPassword);
        } else if (status.getStatus() == 0) {
            AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_cancel_success), true);
            updateSaveIcon();
            requestStatus();
        }
    }

    /**
     * The log texts in showVodContents and showHomeWarning mark them as the success and failure
     * answers to this query.
     */
    private void requestStatus() {
        presenter.queryVods();
    }

    /**
     * iv_video_top_back only closes the channel overlay, and btn_top_left finishes the screen.
     */
    @OnClick({R.id.iv_video_top_back, R.id.btn_top_left, R.id.btn_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_top_back:
                rlChannel.setVisibility(View.GONE);
                break;
            case R.id.btn_top_left:
                finish();
                break;
            case R.id.btn_top_right:
                AppUtils.prepareContext(activityContext);
                break;
        }
    }

    /**
     * Refreshes the screen at start, after list clicks and in onSourceChanged. The title always
     * goes to the controller; starring, genre, network type and description are filled only while
     * svMovieIntroduction is visible. The method then recomputes isLive, which drives the reload
     * button, the seek-bar touch block, the thumb and the visibility, and sets the controller's
     * live and BFP flags. Last, it refreshes the favourite state, hides controller icons for type
     * 1106 and updates playState.
     */
    private void refreshMovieInfo() {
        BaseEntity entity = playbackController.getPlayingEntity();
        String titleSrc = GuideManager.getInstance().resolveName(GuideManager.getInstance().findItemList(entity.getItemId()));
        if (mediaController.getTvFileName() != null) {
            mediaController.getTvFileName().setText(TextUtils.isEmpty(titleSrc) ? "" : titleSrc);
        }
        if (svMovieIntroduction.getVisibility() == View.VISIBLE) {
            tvMovieTitle.setText(TextUtils.isEmpty(titleSrc) ? "" : titleSrc);
            Movie movie;
            BaseEntity baseEntity = ProgramManager.getInstance().getEventEntity(entity.getIdRef());
            if (baseEntity instanceof EventEntity) {
                EventEntity eventEntity = (EventEntity) baseEntity;
                movie = eventEntity.getMovie();
                if (movie != null) {
                    titleSrc = GuideManager.getInstance().pickStarring(movie);
                    tvMovieStarring.setText(titleSrc);
                }

                List<GenreInfo> genreInfoList = eventEntity.getGenre();
                if (genreInfoList != null && genreInfoList.size() > 0) {
                    GenreInfo genreInfo = genreInfoList.get(0);
                    // The first genre wins. A null first entry falls back to default_movie_type,
                    // as does a null or empty genre list.
                    titleSrc = genreInfo != null ? genreInfo.getText() : getString(R.string.default_movie_type);
                    tvMovieType.setText(titleSrc);
                } else {
                    tvMovieType.setText(MiritiaApplication.appContext.getString(R.string.default_movie_type));
                }
            }
            //网络资源图标
            ItemBFPInfo itemBFPInfo = CinemaProgressManager.getInstance().getItemBfpInfo(entity.getIdRef());
            // When CinemaProgressManager has no entry for the idRef, tvNetworkType keeps its
            // previous text.
            if (itemBFPInfo != null) {
                String type = itemBFPInfo.getNetType();
                tvNetworkType.setText(type);
            }
            // 简介
            PlayListInfo playList = PlaybackController.getInstance().getCurrentInfo();
            // This local shadows the playList field and holds the controller's current item. If
            // its itemId finds no ItemList, the description view keeps its previous text and
            // visibility.
            if (playList != null) {
                ItemList itemList = GuideManager.getInstance().findItemList(playList.getItemId());
                if (itemList != null) {
                    String detail = GuideManager.getInstance().resolveDescription(itemList);
                    if (!TextUtils.isEmpty(detail)) {
                        etvMovieDetail.setText(detail);
                        etvMovieDetail.setVisibility(View.VISIBLE);
                    } else {
                        etvMovieDetail.setVisibility(View.GONE);
                    }
                }
            } else {
                etvMovieDetail.setVisibility(View.GONE);
            }
        }
        isLive = isLivePlayback();
        updateReloadButton();
        SeekBar seekBar = mediaController.getSeekBar();
        if (seekBar != null) {
            if (isLive) {
                // Consuming every touch stops the user from dragging a live stream's seek bar,
                // whatever its visibility.
                seekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true; //直播禁止seekBar
                    }
                });
                hideSeekBar();
            } else {
                seekBar.setOnTouchListener(null);
                showSeekBar();
            }
        }
        boolean isInList = isInBfpList();
        mediaController.setLive(isLive);
        mediaController.setBiefile(isInList);

        // Progress resets to 0 on every refresh. Live playback gets a disabled bar with no thumb
        // drawable, so there is no handle to drag.
        mediaController.getSeekBar().setEnabled(!isLive);
        mediaController.getSeekBar().setProgress(0);
        if (!isLive) {
            mediaController.getSeekBar().setThumb(ContextCompat.getDrawable(this, R.drawable.slider_thumb_normal));
            showSeekBar();
        } else {
            mediaController.getSeekBar().setThumb(null);
            hideSeekBar();
        }
        mediaController.setControllerIcon();


        refreshCollectionState();
        updateCollectIcon();

        if (entity.getContentType() == 1106) {
            mediaController.setControllerIconGone();
        }

        updatePlayerState();
    }

    /**
     * Both password flows end the same way: on RESULT_OK, toggleSave runs again with isSaved
     * unchanged, so it repeats the add or delete that was refused. Any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BoxPermissionsActivity.modeVerifyPassword && resultCode == Activity.RESULT_OK) {
            toggleSave();
        } else if (requestCode == BoxPermissionsActivity.modeSetPassword && resultCode == Activity.RESULT_OK) {
            toggleSave();
        }
    }

    private void updateCollectIcon() {

        if (isCollected) {
            if (mediaController != null) mediaController.getIvCollect().setImageResource(R.drawable.ic_video_collection_selected);
        } else {
            if (mediaController != null) mediaController.getIvCollect().setImageResource(R.drawable.ic_video_collection);
        }
    }

    /**
     * canSave decides whether the save control is usable at all, and only then does the icon
     * reflect isSaved. isSaved is updated even when saving is unavailable.
     */
    private void updateSaveIcon() {
        BaseEntity entity = playbackController.getPlayingEntity();
        boolean isAvailable = CinemaProgressManager.getInstance().canSave(entity);
        isSaved = CinemaProgressManager.getInstance().isSaved(entity);

        if (isAvailable) {
            mediaController.getIvSave().setImageResource(isSaved ? R.drawable.icon_video_save_selected : R.drawable.icon_video_save);
            mediaController.getIvSave().setEnabled(true);
            mediaController.getFlSave().setEnabled(true);
        } else {
            mediaController.getIvSave().setImageResource(R.drawable.icon_video_save_dis);
            mediaController.getIvSave().setEnabled(false);
            mediaController.getFlSave().setEnabled(false);
        }
    }

    /**
     * Gives playbackController the container that matches the orientation last seen in
     * onConfigurationChanged.
     */
    @Override
    public void onViewReattached() {
        super.onViewReattached();
        if (!isFullScreen) {
            playbackController.setContainer(flVideoView);
        } else {
            playbackController.setContainer(fullScreen);
        }
    }

    /**
     * 播放器控制器控件点击事件
     *
     * @param view 视图元素
     */
    @Override
    public void onMediaControllerClickListener(View view) {
        // ll_sign matches but does nothing, and share only shows a toast. On a landscape screen,
        // top_back requests portrait instead of closing, the same rule onKeyDown applies to the
        // back key.
        switch (view.getId()) {
            case R.id.fl_media_controller_save:
                toggleSave();
                break;
            case R.id.ll_sign:
                break;
            case R.id.fl_media_controller_collect:
                toggleCollect();
                break;
            case R.id.fl_media_controller_share:
                ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_developing));
                break;
            case R.id.fl_media_controller_play:
                playbackController.playOrPause();
                break;
            case R.id.fl_media_controller_play_list:
                rlChannel.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_media_controller_put:
                PlaybackController.getInstance().castPlay();
                break;
            case R.id.fl_media_controller_top_back:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.btn_reload:
                reloadVideo();
                break;
        }
    }

    /**
     * Builds a CSServerVodPost from the entity's global file id, with a tag holding the Gson JSON
     * of a BfpSaveTag that carries the content type and item id. The outcome comes back through
     * the presenter's HomeView callbacks.
     */
    private void toggleSave() {
        BaseEntity entity = playbackController.getPlayingEntity();
        if (entity == null) return;
        long fileId = CinemaProgressManager.getInstance().getGlobalFileId(entity);
        CSServerVodPost vodPost = new CSServerVodPost();
        vodPost.setGlobalFileId(fileId);
        String itemId = entity.getItemId();
        int contentType = entity.getSptContentType();
        // A missing itemId or a content type of 0 stops here with a data-error toast, before any
        // request is sent.
        if (TextUtils.isEmpty(itemId) || contentType == 0) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_data_error));
            return;
        }
        BfpSaveTag bfpSaveTag = new BfpSaveTag();
        bfpSaveTag.setContentType(contentType);
        bfpSaveTag.setItemId(itemId);

        Gson gson = new Gson();
        String tag = gson.toJson(bfpSaveTag);
        vodPost.setTag(tag);

        if (isSaved) {
            presenter.deleteVod(vodPost);
        } else {
            presenter.addVod(vodPost);
        }
    }

    /**
     * Recomputes the movie info and redraws both lists for the new source. Adapters that were
     * never built, as with BFP items, are skipped.
     */
    @Override
    public void onSourceChanged() {
        super.onSourceChanged();
        refreshMovieInfo();
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
        if (fullScreenAdapter != null) {
            fullScreenAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        mediaController.updateBtnPlayPause(false);
    }

    @Override
    public void onPlaybackError() {
        super.onPlaybackError();
        mediaController.updateBtnPlayPause(false);
    }

    @Override
    protected FrameLayout getPlayContainer() {
        return flVideoView;
    }

    /**
     * setReferenceCounted(false) means one release frees the lock however many acquires came
     * before, which matches the single release in onStop. Playback resumes only when it is not
     * already playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        if (!playbackController.isPlaying()) {
            playbackController.resume();
        }
    }

    /**
     * onResume follows onRestart in the Android lifecycle and repeats the same isPlaying check
     * before resuming.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!playbackController.isPlaying()) {
            playbackController.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //此处是为了防止多次注册EventBus
        try {
            // onStart runs on every return to the foreground, and EventBus throws when the same
            // subscriber is registered twice. The isRegistered check and the catch keep repeated
            // starts from failing.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when playback is active; onResume or onRestart resumes it later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (playbackController.isPlaying()) {
            playbackController.doPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener and context that this screen passed to videoView and
        // mediaController, and stops the orientation listener started in initViews.
        if (videoPlayView != null) {
            videoPlayView.setMediaControllerContext(null);
        }
        if (mediaController != null) {
            mediaController.setMediaControllerListener(null);
        }
        if (videoPlayView != null) {
            videoPlayView.stopOrientationListener(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPlayStopped() {
        super.onPlayStopped();
        mediaController.updateBtnPlayPause(false);
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        mediaController.updateBtnPlayPause(true);
    }

    /**
     * Shows the seek bar together with the total and current time labels.
     */
    private void showSeekBar() {
        mediaController.getSeekBar().setVisibility(View.VISIBLE);
        mediaController.getTvAllTime().setVisibility(View.VISIBLE);
        mediaController.getTvCurrentTime().setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of these views in the controller layout, so the
     * other controls stay where they are.
     */
    private void hideSeekBar() {
        mediaController.getSeekBar().setVisibility(View.INVISIBLE);
        mediaController.getTvAllTime().setVisibility(View.INVISIBLE);
        mediaController.getTvCurrentTime().setVisibility(View.INVISIBLE);
    }

    /**
     * 返回键：先关闭频道列表，横屏时切回竖屏，否则关闭当前界面
     *
     * @param keyCode 当前点击按键对应的键值
     * @param event   当前按键对应的按键事件
     * @return 已处理则返回true，未处理则将事件下发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here. It first closes the channel overlay, then
            // leaves landscape, and only after that finishes the screen; other keys go to super.
            if (rlChannel.getVisibility() == View.VISIBLE) {
                rlChannel.setVisibility(View.GONE);
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }

                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removal shows the success tip without checking a result, while addition reports success or
     * failure from addFavourite. isCollected is then read again from AccountManager, so the icon
     * shows the stored state rather than a simple flip of the flag.
     */
    private void toggleCollect() {
        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();

        if (isCollected) {
            if (entity != null) {
                AccountManager.getInstance().removeFavourite(entity);
                AppUtils.showCardTips(activityContext.getString(R.string.subscription_cancel_success), true);
            }
        } else {
            if (entity != null) {
                boolean result = AccountManager.getInstance().addFavourite(entity);
                if (result) {
                    AppUtils.showCardTips(activityContext.getString(R.string.subscription_collection_success), true);
                } else {
                    AppUtils.showCardTips(activityContext.getString(R.string.subscription_collection_failed), false);
                }
            }
        }
        refreshCollectionState();
        updateCollectIcon();
    }

    /**
     * 根据屏幕方向把播放器放到竖屏容器或全屏容器中
     *
     * @param newConfig 屏幕方向及窗口大小等配置信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than portrait and landscape leave isFullScreen unchanged and move no
        // views, apart from passing newConfig to videoPlayView.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
        }

        if (videoPlayView != null) {
            videoPlayView.onChanged(newConfig);

            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏状态视频控制器状态控制
                fullScreen.setVisibility(View.GONE);
                // fullScreen is emptied before flVideoView adds the player, because a view can
                // have only one parent and addView throws when the child is still attached
                // elsewhere.
                fullScreen.removeAllViews();
                rvVideoPlayList.setVisibility(View.VISIBLE);
                flVideoView.removeAllViews();
                flVideoView.addView(videoPlayView);
                videoPlayView.setControllerVisible();
                videoPlayView.updateControllerUi(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏界面时显示视频的具体方式
                ViewGroup vg = (ViewGroup) videoPlayView.getParent();
                if (vg == null) {
                    return;
                }
                // removeAllViews on the parent detaches videoPlayView along with any siblings in
                // that container. With no parent, the method returns before any container changes
                // and before the guide.
                vg.removeAllViews();
                fullScreen.addView(videoPlayView);
                rvVideoPlayList.setVisibility(View.GONE);
                fullScreen.setVisibility(View.VISIBLE);
                videoPlayView.setControllerVisible();
                videoPlayView.updateControllerUi(false);
                showVolumeBrightnessGuide();
            }
        }
    }

    @Override
    protected void onNetworkStateChanged(Context context, Intent intent) {
        // Disconnection sets mode 0 and a mobile network sets mode 4; both clear the cinema
        // progress. In any other case the mode is left as it is; the Wi-Fi icon then shows whether
        // the mode is local.
        if (!NetworkUtils.isConnected(activityContext)) {
            HostManager.getInstance().setMode(0);
            CinemaProgressManager.getInstance().update(null);
        }

        if (NetworkUtils.isMobileNetwork(activityContext)) {
            HostManager.getInstance().setMode(4);
            CinemaProgressManager.getInstance().update(null);
        }

        updateWifiIcon(HostManager.getInstance().isLocalMode());
    }

    private void showFirstUseGuide() {
        // The stored value defaults to true, so the guide shows on the first run only. The flag is
        // cleared before the dialog appears, which keeps it to one showing even if the dialog is
        // never dismissed. The controller stays visible until onGuideDismissed hides it.
        Boolean isFirstOpenVideo = (Boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "is_first_open_video", true);
        if (isFirstOpenVideo) {
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_open_video", false);
            mediaController.controllerShowAlways();
            GuideDialog.getInstance().setActivity(this).showVideoGuide().setListener(new GuideDialog.GuideListener() {
                @Override
                public void onGuideDismissed() {
                    mediaController.controllerHide();
                }
            });
        }
    }

    private void showVolumeBrightnessGuide() {
        Boolean isFirstOpenVideo = (Boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext, "is_first_open_video_volume_brightness", true);
        // Follows the same one-time pattern under its own key and is reached only on a switch to
        // landscape.
        if (isFirstOpenVideo) {
            PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_open_video_volume_brightness", false);
            GuideDialog.getInstance().setActivity(this).showVideoVolumeGuide();
        }
    }

    // 102：已存储，100：直播，101：其他
    private void updatePlayerState() {
        // The stored state takes priority over live: a BFP item or a kind-1004 entity gives 102,
        // whatever isLivePlayback returns.
        if (isChannelMarked()) {
            playState = 102;
        } else {
            if (isLivePlayback()) {
                playState = 100;
            } else {
                playState = 101;
            }
        }

    }

    /**
     * Calls startPlayback without stopping first, unlike initData.
     */
    private void reloadVideo() {
        playbackController.startPlayback();
    }

    /**
     * The reload button is shown only during live playback.
     */
    private void updateReloadButton() {
        mediaController.getBtnReload().setVisibility(isLive ? View.VISIBLE : View.GONE);
    }
}
