/*
 * Drives an expanded player screen for whatever the shared PlaybackController is playing: title,
 * description and cover, favorite and save buttons, previous/next and play/pause, and a playlist
 * panel that can carry date tabs. onViewReattached is the hub that rebuilds all of this from
 * PlaybackController, GuideManager and ProgramManager, and ends in updateSeekBar, which either
 * starts a seek bar fed by a self-reposting handler message or falls back to the rhythm animation
 * and the audio permission path. Server work goes through a VodListPresenter, whose HomeView
 * callbacks update the save state and show result tips. The flags isLiveTerminal, liveMatched and
 * isSaved are shared by the button logic, so the refresh methods that set them must run before the
 * update methods that read them.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.miritia.csclient.R;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.CinemaProgressManager;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.account.ProgramManager;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.callback.ActionCallback;
import tv.miritia.csclient.callback.SgView;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.guide.GuideDialog;
import tv.miritia.csclient.mvp.model.BfpSaveTag;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.MessageEvent;
import tv.miritia.csclient.mvp.model.entity.Music;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.ccservercontrol.CsServerResponse;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodPost;
import tv.miritia.csclient.mvp.model.entity.network.CSServerVodResponse;
import tv.miritia.csclient.mvp.model.entity.network.CsServerNetworkStatus;
import tv.miritia.csclient.mvp.model.entity.network.LiveProgramResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.CTInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ContentInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.DescriptionInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PrivateExtContent;
import tv.miritia.csclient.mvp.model.entity.sg.bean.UCInfo;
import tv.miritia.csclient.mvp.model.module.CSServerModuleImpl;
import tv.miritia.csclient.mvp.presenter.VodListPresenter;
import tv.miritia.csclient.mvp.ui.adapter.PlayListAdapter;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.mvp.view.HomeView;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.AudioVisualizer;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.DensityUtils;
import tv.miritia.csclient.utils.ImageLoader;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.utils.ScheduleHelper;
import tv.miritia.csclient.utils.ToastUtils;
import tv.miritia.csclient.widget.media.VideoPlayView;

/**
 * Implements HomeView so the presenter built in initData can hand server results back to this
 * screen; playback events such as onPlayStarted and onSourceChanged arrive as overrides from
 * BaseActivity.
 */
public class PlayerActivity  extends BaseActivity implements HomeView {
  /**
   * Root of the layout; the touch listener set in initViews turns a mostly vertical downward drag
   * on it into a click on ivPackUp.
   */
  @BindView(R.id.rl_menu2)
  RelativeLayout rlMenu2;

  /**
   * Shown only when updateMediaState reports a known media length or a live match; while it is
   * hidden, ivMusicRhythm is shown instead.
   */
  @BindView(R.id.seekBar_layout_music_menu2)
  ViewGroup seekBarMenu2;
  @BindView(R.id.iv_music_rhythm)
  ImageView ivMusicRhythm;
  @BindView(R.id.iv_album_art)
  ImageView ivAlbumArt;

  @BindView(R.id.tv_title2)
  TextView tvTitle2;
  @BindView(R.id.tv_desc2)
  TextView tvDesc2;
  @BindView(R.id.iv_main_collect)
  ImageView ivMainCollect;
  @BindView(R.id.iv_expand_save)
  ImageView ivExpandSave;
  @BindView(R.id.iv_expand_top_favorite)
  ImageView ivExpandTopFavorite;

  /**
   * Clicking it finishes the activity; the drag gesture on rlMenu2 reaches it through callOnClick,
   * so both paths share the same close animation.
   */
  @BindView(R.id.iv_pack_up)
  ImageButton ivPackUp;

  /**
   * Bottom control bar; showPlayList and hidePlayList flip it and llChannel so that only one of
   * the two is visible at a time.
   */
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.rv_main_play_list)
  RecyclerView rvMainPlayList;
  @BindView(R.id.iv_main_previous)
  ImageView ivMainPrevious;
  @BindView(R.id.iv_main_play2)
  ImageView ivMainPlay2;
  @BindView(R.id.iv_main_next)
  ImageView ivMainNext;
  @BindView(R.id.iv_main_share)
  ImageView ivMainShare;
  @BindView(R.id.iv_main_play_list)
  ImageView ivMainPlayList;
  @BindView(R.id.fl_main_collect)
  FrameLayout flMainCollect;
  @BindView(R.id.fl_main_save)
  FrameLayout flMainSave;
  @BindView(R.id.fl_main_previous)
  FrameLayout flMainPrevious;
  @BindView(R.id.fl_main_play2)
  FrameLayout flMainPlay2;
  @BindView(R.id.fl_main_next)
  FrameLayout flMainNext;
  @BindView(R.id.fl_main_play_list)
  FrameLayout flMainPlayList;

  /**
   * Playlist panel; its visibility decides both what togglePlayList does and whether the back key
   * is consumed in handleBackPressed.
   */
  @BindView(R.id.ll_channel)
  LinearLayout llChannel;
  @BindView(R.id.iv_play_list_back)
  ImageButton ivPlayListBack;
  @BindView(R.id.tv_play_list_name)
  TextView tvPlayListName;
  @BindView(R.id.ll_left)
  LinearLayout llLeft;
  @BindView(R.id.ll_expand_center)
  LinearLayout llExpandCenter;
  /**
   * Holds the date tabs that setupDateTabs rebuilds; it is hidden for content that has no matching
   * channel or only one day of dates.
   */
  @BindView(R.id.ll_tab_date)
  LinearLayout llTabDate;

  // 句柄以及全局资源
  private VodListPresenter presenter;
  /**
   * Cached from AccountManager by refreshFavoriteState; the collect click and updateCollectButton
   * read it, and it keeps its old value when nothing is playing.
   */
  private boolean isFavorite;
  @SuppressLint("HandlerLeak")
  Handler messageHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 103:
          // Each guard below returns without reposting, which is what stops the 103 chain when the
          // view is gone, media is not ready or playback is paused.
          if (videoPlayView == null) {
            return;
          }
          if (BaseActivity.playbackController == null) {
            return;
          }
          if (!videoReady) {
            return;
          }
          if (BaseActivity.playbackController.getPlayerState() != 3) {
            return;
          }
          boolean isPlaying = PlaybackController.getInstance().isPlaying();
          if (!isPlaying) {
            return;
          }
          updateProgress();
          LogUtils.debugWithTag(logTag, "UPDATE_PROGRESS");
          // Reposting only after the update keeps exactly one pending 103 per chain, provided
          // starts go through startProgressUpdates, which removes older ones first.
          messageHandler.sendEmptyMessageDelayed(103, 1000);
          break;
        case 111:
          dismissTip();
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  };
  /**
   * Progress values are milliseconds, since updateSeekBar sets the maximum to the media duration;
   * seekTo and formatTime use them directly.
   */
  @BindView(R.id.seekBar_progress_blue) SeekBar mediaProgress;
  @BindView(R.id.tv_seekBar_blue_currentTime) TextView progressCurrentTime;
  @BindView(R.id.tv_seekBar_blue_allTime) TextView progressAllTime;
  // 其它必要参数

  private static boolean videoReady;
  private PlayListAdapter playListAdapter;
  /**
   * True between onStartTrackingTouch and onStopTrackingTouch; updateProgress returns early while
   * it is set so the handler does not fight the user's thumb.
   */
  private boolean isSeeking = false;
  /**
   * Set from EventBus MessageEvent in onEvent; while true, updateProgress stops advancing the
   * synthetic position used when position exceeds duration.
   */
  private boolean isLoading = false;
  private String liveTitle;
  private String liveDescription;
  private List<PlayListInfo> playList;
  /**
   * Set to true in parseLiveProgram when a live program matches the current playlist entry; this
   * class never sets it back to false, so it then disables favorites and overrides title,
   * description and cover.
   */
  private boolean liveMatched;
  /**
   * Computed in refreshContentType from the program's service category; it blocks previous/next,
   * reroutes saving to loadPlayerUrls and controls the save button and first-time tips.
   */
  private boolean isLiveTerminal;
  /**
   * True when a date tab other than the first is selected; the playlist item click then installs
   * the tab's list into the controller before seeking.
   */
  private boolean replayMode;
  /**
   * Last position that was within duration; when the reported position overruns duration,
   * updateProgress advances this by 1000 per tick instead.
   */
  private int lastPosition;
  /**
   * Whether the current item is saved on the server side; refreshSaveState reads it from
   * CinemaProgressManager, and the two HomeView status callbacks set it directly on success.
   */
  private boolean isSaved;
  private View selectedTabView;
  /**
   * The latest tip bubble, kept so dismissTip can close it from message 111 or any key press.
   */
  private PopupWindow tipPopup;
  /**
   * Permissions still to request; requestAudioPermission appends to it and this class never clears
   * it, so once it holds an entry every later call issues a request with code 105.
   */
  List<String> pendingPermissions = new ArrayList<>();
  /**
   * Never assigned in this class, so the null checks in onPlayStarted and onPlayStopped guard each
   * use.
   */
  private SgView playerListener;
  /**
   * Snapshot taken in updateSeekBar together with currentPosition, used for logging and cleared in
   * onDestroy.
   */
  private long duration = 0;
  private long currentPosition;
  private boolean isPaused = false;
  /**
   * Lazily taken from ivMusicRhythm's background by startRhythmAnimation or stopRhythmAnimation;
   * updatePlayButton works on its own drawable and does not update this field.
   */
  private AnimationDrawable rhythmAnimation = null;

  /**
   * 布局文件id
   *
   * @return id
   */
  @Override
  protected int getLayoutId() {
    return R.layout.layout_menu2;
  }

  /**
   * Share is disabled up front; the touch listener never consumes events, so children of rlMenu2
   * still receive their clicks.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override protected void initViews() {
    ivMainShare.setImageResource(R.drawable.audio_btn_share_dis);
    ivMainShare.setEnabled(false);

    rlMenu2.setOnTouchListener(new View.OnTouchListener() {
      private float mDownX;
      private float mDownY;

      @Override public boolean onTouch(View v, MotionEvent event) {
        if (rlMenu2 == null) {
          return false;
        }
        int action = event.getAction();
        // Threshold scales with the layout: a 1200 px tall rlMenu2 gives 180 px.
        int dragThreshold = (int) (rlMenu2.getHeight() * 0.15);
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            mDownX = event.getX();
            mDownY = event.getY();
            // Returning false on down leaves the gesture to child views while still recording the
            // start point for later move events.
            return false;
          case MotionEvent.ACTION_UP:
            break;
          case MotionEvent.ACTION_MOVE:
            float moveX = event.getX();
            float moveY = event.getY();
            float offsetX = moveX - mDownX;
            float offsetY = moveY - mDownY;
            float absOffsetX = Math.abs(offsetX);
            float absOffsetY = Math.abs(offsetY);
            // 向下滑动超过阈值时收起
            if (absOffsetX < absOffsetY) {
              // Example with a 1200 px layout: a move 40 px right and 200 px down passes the
              // vertical test (40 < 200) and the threshold (200 > 180), so the screen closes; 100
              // px down would not.
              if (offsetY > 0 && absOffsetY > dragThreshold) {
                ivPackUp.callOnClick();
              }
            }
            break;
        }
        return false;
      }
    });
  }

  /**
   * 初始化数据
   */
  @Override
  protected void initData() {
    // The presenter is created once; later calls to initData reuse it rather than building a
    // second one.
    if (presenter == null) {
      presenter = new VodListPresenter(this, new CSServerModuleImpl());
      presenter.init();
    }
    // Local mode only; the query results come back through the HomeView callbacks and refresh the
    // save state.
    refreshNetworkData();
    // 拖动完成监听
    videoPlayView.setSeekCompletionListener(new VideoPlayView.MediaPlayListener() {
      @Override
      public void mediaSeekCompleteEvent() {
        // The position is read back after the seek completes rather than taken from the seek bar,
        // and the 103 loop stopped when dragging began is restarted here.
        long currentPosition =
            PlayerActivity.this.videoPlayView.getCurrentPosition();
        if (PlayerActivity.this.progressCurrentTime != null) {
          PlayerActivity.this.progressCurrentTime.setText(
              PlayerActivity.this.formatTime(currentPosition));
        }
        PlayerActivity.this.startProgressUpdates();
      }
    });
    // 进度改变监听
    mediaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress,
          boolean fromUser) {

        // Only while the user drags does the label follow the thumb; programmatic updates from
        // updateProgress write the label themselves.
        if (PlayerActivity.this.isSeeking) {
          long position = seekBar.getProgress();

          if (PlayerActivity.this.progressCurrentTime != null) {
            PlayerActivity.this.progressCurrentTime.setText(
                PlayerActivity.this.formatTime(position));
          }
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        PlayerActivity.this.isSeeking = true;
        // Stopping the loop keeps queued 103 ticks from moving the thumb under the user's finger.
        PlayerActivity.this.stopProgressUpdates();
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        if (PlayerActivity.this.videoPlayView.getMediaController() == null) {
          return;
        }
        try {
          PlayerActivity.this.isSeeking = false;
          long position = seekBar.getProgress();
          // The seek bar value is already in milliseconds, so it goes straight to seekTo; progress
          // updates resume in mediaSeekCompleteEvent above.
          PlayerActivity.this.videoPlayView.seekTo((int) position);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Fills every view from the current playback state before the one-time audio guide may appear
    // over it.
    onViewReattached();
    showFirstOpenMenuTip();
  }

  /**
   * Chooses the lookup id (service sg id, or idRef when that is empty), then asks the presenter
   * for a UC download if the UC map has that id and for a program download by cts and iss ids if
   * the CT map has it; both requests can go out for the same id.
   */
  private void loadPlayerUrls() {
    BaseEntity playEntity = PlaybackController.getInstance().getPlayingEntity();
    if (playEntity == null) {
      return;
    }
    String sgID = playEntity.getServiceSgId();
    if (sgID == null || sgID.isEmpty()) {
      sgID = playEntity.getIdRef();
    }
    UCInfo ucInfo = ProgramManager.getInstance().getUcMap().get(sgID);
    LinkedHashMap<String, CTInfo> ctMap = ProgramManager.getInstance().getCtMap();
    CTInfo ctInfo = null;
    if (ctMap != null) {
      ctInfo = ctMap.get(sgID);
    }
    if (ucInfo != null) {
      presenter.downloadLiveProgramUc(sgID);
    }
    if (ctInfo != null) {
      int ctsId = playEntity.getCtsId();
      int issId = playEntity.getIssId();
      presenter.downloadLiveProgram(ctsId, issId);
    }
  }

  private void onLiveProgramDone() {

  }

  /**
   * Live terminal content is not posted here: in local mode it goes to loadPlayerUrls, otherwise a
   * toast explains the limit. Other content becomes a CSServerVodPost carrying the global file id
   * and a JSON tag, and isSaved chooses between delete and add.
   */
  private void saveCurrentItem() {

    if (isLiveTerminal) {
      if (HostManager.getInstance().isLocalMode()) {
        loadPlayerUrls();
      } else {
        ToastUtils.showShortToast(
            MiritiaApplication.appContext.getString(R.string.text_currently_only_supported_terminal));
      }
      return;
    }
    BaseEntity entity = playbackController.getPlayingEntity();
    if (entity == null) {
      return;
    }
    long fileId = CinemaProgressManager.getInstance().getGlobalFileId(entity);
    CSServerVodPost vodPost = new CSServerVodPost();
    vodPost.setGlobalFileId(fileId);
    String itemId = entity.getItemId();
    int type = entity.getSptContentType();
    // Both an item id and a non-zero content type are needed for the tag, so a missing one stops
    // the request with an error toast.
    if (TextUtils.isEmpty(itemId) || type == 0) {
      ToastUtils.showShortToast("数据异常");
    } else {

      BfpSaveTag tag = new BfpSaveTag();
      tag.setContentType(type);
      tag.setItemId(itemId);
      // The tag is a JSON object with content type and item id.
      vodPost.setTag(new Gson().toJson(tag));

      if (isSaved) {
        // 执行删除操作
        presenter.deleteVod(vodPost);
      } else {
        presenter.addVod(vodPost);
      }
    }
  }

  /**
   * Looks the program up by idRef and falls back to the service sg id; with no idRef or no program
   * found the category stays -1, which makes isLiveTerminal false. checkFragmentedTip runs last
   * because it reads the fresh isLiveTerminal.
   */
  private void refreshContentType() {
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    if (entity == null) {
      return;
    }
    int serviceType = -1;
    if (!TextUtils.isEmpty(entity.getIdRef())) {
      ProgramEntity program = ProgramManager.getInstance().getProgram(entity.getIdRef());
      if (program == null) {
        program = ProgramManager.getInstance().getProgram(entity.getServiceSgId());
      }
      if (program != null) {
        serviceType = program.getServiceCategory();
      }
    }
    // Categories 10 and 11 give true; -1 or any other value gives false.
    isLiveTerminal = serviceType == 11 || serviceType == 10;
    checkFragmentedTip();
  }

  /**
   * Scans every program in the response for one whose global content id equals the current entry's
   * idRef. A match sets liveMatched before the content checks, so a match without usable content
   * still disables favorites. The artist and name come from GuideManager; if several programs
   * match, the last one that reaches the end of the loop body wins.
   */
  private void parseLiveProgram(LiveProgramResponse response) {
    PlayListInfo info = PlaybackController.getInstance().getCurrentInfo();
    if (info == null) {
      return;
    }
    for (LiveProgramResponse.ProgramsBean program : response.getPrograms()) {
      String gid = program.getGlobalContentId();
      String ref = info.getIdRef();
      if (TextUtils.equals(gid, ref)) {
        liveMatched = true;
        ContentInfo contentInfo = program.getContent();
        if (contentInfo == null) {
          continue;
        }
        Music data = new Music();
        PrivateExtContent privateExt = contentInfo.getPrivateExt();
        if (privateExt == null) {
          continue;
        }
        List<DescriptionInfo> descriptionExt = privateExt.getDescriptionExt();
        if (descriptionExt == null) {
          continue;
        }
        // Only type 2 descriptions are parsed as Music JSON; a later type 2 entry overwrites an
        // earlier one, and a parse failure keeps the previous value, which starts as an empty
        // Music.
        for (DescriptionInfo descriptionInfo : descriptionExt) {
          int type = descriptionInfo.getType();
          if (type == 2) {
            Gson gson = new Gson();
            String description = descriptionInfo.getText();
            if (!description.isEmpty()) {
              try {
                data = gson.fromJson(description, Music.class);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }
        liveDescription = GuideManager.getInstance().pickArtist(data);
        liveTitle = GuideManager.getInstance().pickName(contentInfo.getNameInfoList());
      }
    }
  }

  /**
   * Leaves isFavorite untouched when nothing is playing, so the button keeps showing the last
   * entity's state.
   */
  private void refreshFavoriteState() {
    PlaybackController playerController = PlaybackController.getInstance();
    if (playerController == null) {
      return;
    }
    BaseEntity entity = playerController.getPlayingEntity();
    if (entity != null) {
      isFavorite = AccountManager.getInstance().isFavourite(entity);
    }
  }

  /**
   * Both requests are sent only in local mode; in other modes nothing is queried and the save
   * state comes only from CinemaProgressManager.
   */
  private void refreshNetworkData() {
    if (hostManager.isLocalMode()) {
      presenter.queryVods();
      presenter.queryLiveProgram();
    }
  }

  private void refreshSaveState() {
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    if (entity == null) {
      return;
    }
    isSaved = CinemaProgressManager.getInstance().isSaved(entity);
  }

  /**
   * A live match disables the button with its disabled image regardless of isFavorite; otherwise
   * the image reflects isFavorite and the button is enabled.
   */
  private void updateCollectButton() {
    if (liveMatched) {
      ivMainCollect.setImageResource(R.drawable.audio_btn_collect_dis);
      ivMainCollect.setEnabled(false);
      return;
    }
    ivMainCollect.setImageDrawable(
        isFavorite ? ContextCompat.getDrawable(activityContext,
            R.drawable.icon_expand_favorite_selected)
            : ContextCompat.getDrawable(activityContext,
                R.drawable.icon_expand_favorite));
    ivMainCollect.setEnabled(true);
  }

  /**
   * Three outcomes: content CinemaProgressManager treats as BFP is enabled and shows isSaved; in
   * local mode live terminal content is enabled in the same way; everything else gets the disabled
   * image.
   */
  private void updateSaveButton() {
    BaseEntity entity = playbackController.getPlayingEntity();
    boolean saveEnable = CinemaProgressManager.getInstance().isBfpContent(entity);

    if (saveEnable) {
      // 保存开关
      ivExpandSave.setImageResource(
          isSaved ? R.drawable.icon_save_selected : R.drawable.icon_save);
      ivExpandSave.setEnabled(true);
    } else if (HostManager.getInstance().isLocalMode()) {
      // 终端
      if (isLiveTerminal) {
        // 保存开关
        ivExpandSave.setImageResource(
            isSaved ? R.drawable.icon_save_selected : R.drawable.icon_save);
        ivExpandSave.setEnabled(true);
      } else {
        // 保存开关
        ivExpandSave.setImageResource(R.drawable.audio_btn_hold_dis);
        ivExpandSave.setEnabled(false);
      }
    } else {
      // 保存开关
      ivExpandSave.setImageResource(R.drawable.audio_btn_hold_dis);
      ivExpandSave.setEnabled(false);
    }
  }

  private void togglePlayList() {
    if (llChannel.getVisibility() == View.GONE) {
      showPlayList();
    } else {
      hidePlayList();
    }
  }

  /**
   * The playing entity is read once before the switch, so every branch sees the same entity even
   * if playback changes during the click.
   */
  @OnClick({R.id.iv_main_next, R.id.iv_main_play2, R.id.iv_main_previous, R.id.iv_main_collect,
      R.id.iv_expand_save, R.id.iv_play_list_back, R.id.iv_pack_up, R.id.iv_main_play_list,
      R.id.iv_main_share }) public void onViewClicked(View view) {
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    switch (view.getId()) {
      case R.id.iv_expand_save:
        saveCurrentItem();
        break;
      case R.id.iv_main_collect:
        if (entity == null) {
          break;
        }
        // Live-matched content cannot be favorited; the return skips the state refresh below.
        if (liveMatched) {
          ToastUtils.showShortToast(
              MiritiaApplication.appContext.getString(R.string.text_toast_favourite_limit));
          return;
        }
        // Whatever the outcome, the state is then reloaded from AccountManager rather than flipped
        // locally, so the icon matches what was actually stored. A failed add on a recommend scene
        // gets its own message.
        if (isFavorite) {
          AccountManager.getInstance().removeFavourite(entity);
          AppUtils.showCardTips(activityContext.getString(R.string.subscription_cancel_success), true);
        } else if (AccountManager.getInstance().addFavourite(entity)) {
          AppUtils.showCardTips(activityContext.getString(R.string.subscription_collection_success), true);
        } else if (entity instanceof SceneEntity) {
          if (((SceneEntity) entity).getSceneType() == SceneEntity.SCENE_TYPE_RECOMMEND) {
            AppUtils.showCardTips(
                activityContext.getString(R.string.subscription_recommend_collection_failed), false);
          } else {
            AppUtils.showCardTips(activityContext.getString(R.string.subscription_collection_failed), false);
          }
        } else {
          AppUtils.showCardTips(activityContext.getString(R.string.subscription_collection_failed), false);
        }
        refreshFavoriteState();
        updateCollectButton();
        break;
      case R.id.iv_main_play2:
        if (entity == null) {
          ToastUtils.showShortToast(
              MiritiaApplication.appContext.getString(R.string.no_content_to_play));
          return;
        }
        // Content type 2 opens VideoPlayerActivity and then starts playback if it is not already
        // playing; other content only starts playback when it is stopped.
        if (PlaybackController.getInstance().isPlaying()) {
          PlaybackController.getInstance().resumeOrStart();
        } else if (entity.getSptContentType() == 2) {
          Intent intent = new Intent(activityContext, VideoPlayerActivity.class);
          startActivity(intent);
          if (!PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().resumeOrStart();
          }
        } else {
          if (!PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().resumeOrStart();
          }
        }
        break;
      case R.id.iv_main_previous:
        // Live terminal content refuses to go back. An entity of content type 1002 whose idRef has
        // a CT or UC entry is refused as well; any other entity calls playPrevious.
        // isPreviousEnabled applies the same map test to the icon.
        if (isLiveTerminal) {
          ToastUtils.showShortToast(
              MiritiaApplication.appContext.getString(R.string.text_toast_not_return));
        } else {
          if (entity != null && entity.getContentType() == 1002) {
            LinkedHashMap<String, CTInfo> ctMap = ProgramManager.getInstance().getCtMap();
            CTInfo ctInfo = null;
            if (ctMap != null) {
              ctInfo = ctMap.get(entity.getIdRef());
            }
            LinkedHashMap<String, UCInfo> ucMap = ProgramManager.getInstance().getUcMap();
            UCInfo ucInfo = null;
            if (ucMap != null) {
              ucInfo = ucMap.get(entity.getIdRef());
            }
            if (ctInfo == null && ucInfo == null) {
              PlaybackController.getInstance().playPrevious();
            } else {
              ToastUtils.showShortToast(
                  MiritiaApplication.appContext.getString(R.string.text_toast_not_return));
            }
          } else {
            PlaybackController.getInstance().playPrevious();
          }
        }
        break;
      case R.id.iv_main_next:
        // Same rule as the previous button, ending in playNext.
        if (isLiveTerminal) {
          ToastUtils.showShortToast(
              MiritiaApplication.appContext.getString(R.string.text_toast_not_next));
        } else {
          if (entity != null && entity.getContentType() == 1002) {
            LinkedHashMap<String, CTInfo> ctMap = ProgramManager.getInstance().getCtMap();
            CTInfo ctInfo = null;
            if (ctMap != null) {
              ctInfo = ctMap.get(entity.getIdRef());
            }
            LinkedHashMap<String, UCInfo> ucMap = ProgramManager.getInstance().getUcMap();
            UCInfo ucInfo = null;
            if (ucMap != null) {
              ucInfo = ucMap.get(entity.getIdRef());
            }
            if (ctInfo == null && ucInfo == null) {
              PlaybackController.getInstance().playNext();
            } else {
              ToastUtils.showShortToast(
                  MiritiaApplication.appContext.getString(R.string.text_toast_not_next));
            }
          } else {
            PlaybackController.getInstance().playNext();
          }
        }
        break;
      case R.id.iv_pack_up:
        // finish is overridden below, so this close also plays the close animation.
        finish();
        break;
      case R.id.iv_play_list_back:
        togglePlayList();
        break;
      case R.id.iv_main_play_list:
        togglePlayList();
        break;
      case R.id.iv_main_share:
        // The share button is disabled in initViews, so this toast runs only if it is enabled
        // somewhere else.
        ToastUtils.showShortToast(
            MiritiaApplication.appContext.getString(R.string.text_toast_developing));
        break;
      default:
        break;
    }
  }

  /**
   * Used only for the icon: content type 1002 with a CT or UC entry for its idRef gives false,
   * otherwise the controller's hasPrevious decides. Unlike the click handler it does not check
   * isLiveTerminal.
   */
  public boolean isPreviousEnabled() {
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    if (entity != null && entity.getContentType() == 1002) {
      LinkedHashMap<String, CTInfo> ctMap = ProgramManager.getInstance().getCtMap();
      CTInfo ctInfo = null;
      if (ctMap != null) {
        ctInfo = ctMap.get(entity.getIdRef());
      }
      LinkedHashMap<String, UCInfo> ucMap = ProgramManager.getInstance().getUcMap();
      UCInfo ucInfo = null;
      if (ucMap != null) {
        ucInfo = ucMap.get(entity.getIdRef());
      }
      if (ctInfo == null && ucInfo == null) {
        return PlaybackController.getInstance().hasPrevious();
      }
      return false;
    } else {
      return PlaybackController.getInstance().hasPrevious();
    }
  }

  /**
   * Mirror of isPreviousEnabled using hasNext; example: a 1002 entity with a UC entry shows the
   * disabled icon even when a next item exists.
   */
  public boolean isNextEnabled() {
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    if (entity != null && entity.getContentType() == 1002) {
      LinkedHashMap<String, CTInfo> ctMap = ProgramManager.getInstance().getCtMap();
      CTInfo ctInfo = null;
      if (ctMap != null) {
        ctInfo = ctMap.get(entity.getIdRef());
      }
      LinkedHashMap<String, UCInfo> ucMap = ProgramManager.getInstance().getUcMap();
      UCInfo ucInfo = null;
      if (ucMap != null) {
        ucInfo = ucMap.get(entity.getIdRef());
      }
      if (ctInfo == null && ucInfo == null) {
        return PlaybackController.getInstance().hasNext();
      }
      return false;
    } else {
      return PlaybackController.getInstance().hasNext();
    }
  }

  /**
   * If building the list throws, a toast is shown and the panel stays hidden, so the bottom bar
   * remains usable.
   */
  private void showPlayList() {
    try {
      setupPlayList();
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showShortToast(
          MiritiaApplication.appContext.getString(R.string.text_toast_play_error2));
      return;
    }
    llChannel.setVisibility(View.VISIBLE);
    llBottom.setVisibility(View.GONE);
  }

  /**
   * Returns early when the panel is already hidden so the bottom bar is not touched twice.
   */
  private void hidePlayList() {
    if (llChannel.getVisibility() == View.GONE) {
      return;
    }
    llChannel.setVisibility(View.GONE);
    llBottom.setVisibility(View.VISIBLE);
  }

  public void dismissTip() {
    if (tipPopup != null) {
      tipPopup.dismiss();
    }
  }

  /**
   * Gathers two sets of labels: item values from the entity's item list and channel values from
   * the current PlaylistInfo, then fills gaps from PlaylistInfo. Order matters: refreshContentType
   * must run first because isLiveTerminal picks the title, and updateSeekBar runs before the
   * button updates.
   */
  @Override
  public void onViewReattached() {

    super.onViewReattached();
    BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
    refreshContentType();
    String itemTitle = "";
    String itemSubTitle = "";
    String itemCover = "";
    String channelTitle = "";
    String channelSubTitle = "";
    String channelCover = "";
    if (entity != null) {
      ItemList item = GuideManager.getInstance().findItemList(entity.getItemId());
      if (item != null) {
        itemTitle = GuideManager.getInstance().resolveName(item);
        itemCover = GuideManager.getInstance().resolveIcon(item);
      }
    }
    PlayListInfo info = PlaybackController.getInstance().getCurrentInfo();
    if (info != null) {
      ItemList item = GuideManager.getInstance().findItemList(info.getItemId());
      if (item != null) {
        channelTitle = GuideManager.getInstance().resolveName(item);
        channelCover = GuideManager.getInstance().resolveIcon(item);
      }
      if (entity != null) {
        int type = entity.getContentType();
        // Content type 1002 takes the channel title from the idRef lookup; type 1001 takes name,
        // icon and description from PlaylistInfo, using the icon lookup by idRef when the icon URL
        // is empty.
        if (type == 1002) {
          channelTitle = GuideManager.getInstance().resolveNameById(info.getIdRef());
        } else if (type == 1001) {
          channelTitle = info.getName();
          String atomIcon = info.getIconUrl();
          if (TextUtils.isEmpty(atomIcon)) {
            channelCover = GuideManager.getInstance().resolveIconById(info.getIdRef());
          } else {
            channelCover = atomIcon;
          }
          itemSubTitle = info.getDesc();
        }
      }
    }
    // Fallbacks apply only when both item and channel values are empty, so an item title alone
    // keeps the channel title blank.
    if (TextUtils.isEmpty(channelTitle) && TextUtils.isEmpty(itemTitle) && info != null) {
      channelTitle = info.getName();
    }
    if (TextUtils.isEmpty(channelCover) && TextUtils.isEmpty(itemCover)) {
      if (info != null) {
        channelCover = GuideManager.getInstance().resolveIconById(info.getIdRef());
      }
    }
    if (TextUtils.isEmpty(channelSubTitle) && TextUtils.isEmpty(itemSubTitle) && info != null) {
      channelSubTitle = info.getDesc();
    }
    // The channel title wins for the main title, and the item title then replaces it for the
    // description. Example: channel "A" with item "B" shows title "A" over "B"; with no channel
    // title, both lines show "B".
    String displayTitle = TextUtils.isEmpty(channelTitle) ? itemTitle : channelTitle;
    if (!TextUtils.isEmpty(itemTitle)) {
      channelTitle = itemTitle;
    }
    // Live terminal content always shows the playlist entry's own name, whatever was resolved
    // above.
    if (isLiveTerminal && info != null) {
      String name = info.getName();
      tvTitle2.setText(name);
    } else {
      tvTitle2.setText(displayTitle);
    }
    tvDesc2.setText(channelTitle);
    // A live match replaces title and description with the values from parseLiveProgram and shows
    // the local music icon instead of a downloaded cover.
    if (!liveMatched) {
      ImageLoader.loadImageWithFallback(MiritiaApplication.appContext,
          !TextUtils.isEmpty(channelCover) ? channelCover : itemCover, ivAlbumArt,
          R.drawable.pic_default_picture, R.drawable.pic_default_picture_empty);
    } else {
      tvTitle2.setText(liveTitle);
      tvDesc2.setText(liveDescription);
      ImageLoader.loadResourceImage(MiritiaApplication.appContext, R.drawable.ic_local_music,
          ivAlbumArt);
    }
    // Seek bar first, then the cached flags are refreshed before the buttons that read them.
    updateSeekBar();
    refreshFavoriteState();
    refreshSaveState();
    updateCollectButton();
    updateSaveButton();
    updatePlayButton();
    updateNavButtons();
  }

  /**
   * The "default" drawables mark the enabled state, chosen from the same rules the click handler
   * uses.
   */
  private void updateNavButtons() {
    if (isNextEnabled()) {
      ivMainNext.setImageDrawable(
          ContextCompat.getDrawable(activityContext, R.drawable.icon_expand_next_default));
    } else {
      ivMainNext.setImageDrawable(
          ContextCompat.getDrawable(activityContext, R.drawable.icon_expand_next));
    }

    if (isPreviousEnabled()) {
      ivMainPrevious.setImageDrawable(
          ContextCompat.getDrawable(activityContext, R.drawable.icon_expand_return_default));
    } else {
      ivMainPrevious.setImageDrawable(
          ContextCompat.getDrawable(activityContext, R.drawable.icon_expand_return));
    }
  }

  /**
   * The background is set again on each call, so start or stop acts on that new drawable; the play
   * icon shows pause while playing and play otherwise.
   */
  private void updatePlayButton() {
    boolean isPlaying = PlaybackController.getInstance().isPlaying();
    if (isPlaying) {
      ivMusicRhythm.setBackgroundResource(R.drawable.animation_music_rhythm);
      AnimationDrawable animationDrawable = (AnimationDrawable) ivMusicRhythm.getBackground();
      animationDrawable.start();
    } else {
      ivMusicRhythm.setBackgroundResource(R.drawable.animation_music_rhythm);
      AnimationDrawable animationDrawable = (AnimationDrawable) ivMusicRhythm.getBackground();
      animationDrawable.stop();
    }
    ivMainPlay2.setImageResource(
        isPlaying ? R.drawable.icon_expand_pause : R.drawable.icon_expand_play);
  }

  @Override public void onReady() {
    super.onReady();
    if (HostManager.getInstance().isLocalMode()) {
      // refreshNetworkData checks local mode again, so this outer test only skips the call early.
      refreshNetworkData();
    }
  }

  @Override public void onPlaybackLost() {
    super.onPlaybackLost();
    updatePlayButton();
  }

  @Override
  public void showHomeNetworkStatus(CsServerNetworkStatus networkStatus) {

    // A forbidden status opens BoxPermissionsActivity in set-password mode; if that returns OK,
    // onActivityResult retries saveCurrentItem. Status 0 marks the item saved and refreshes server
    // data.
    if (networkStatus.getStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
      startBoxPermissions(BoxPermissionsActivity.modeSetPassword);
    } else if (networkStatus.getStatus() == 0) {
      refreshNetworkData();
      isSaved = true;
      updateSaveButton();
      AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_success), true);
    } else {
      AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_failed), false);
    }
  }

  @Override
  public void showHomeError(String error) {
    AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_failed), false);
  }

  @Override
  public void updateHomeNetworkStatus(CsServerNetworkStatus networkStatus) {

    // Same flow as showHomeNetworkStatus, but success clears isSaved and shows the cancel-success
    // tip.
    if (networkStatus.getStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
      startBoxPermissions(BoxPermissionsActivity.modeSetPassword);
    } else if (networkStatus.getStatus() == 0) {
      refreshNetworkData();
      isSaved = false;
      updateSaveButton();
      AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_cancel_success), true);
    } else {
      AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_cancel_failed), false);
    }
  }

  @Override
  public void showHomeEmpty() {
  }

  @Override
  public void showHomeMessage(String message) {
    AppUtils.showCardTips(activityContext.getString(R.string.bfp_save_cancel_failed), false);
  }

  @Override
  public void showVodContents(List<CSServerVodResponse.VodContent> vods) {
    refreshSaveState();
    updateSaveButton();
  }

  @Override public void showHomeUpdate(CsServerResponse response) {
    // A forbidden status starts the same set-password flow as the save callbacks; the response is
    // logged whatever the status.
    if (response.getStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
      startBoxPermissions(BoxPermissionsActivity.modeSetPassword);
    } else if (response.getStatus() == 0) {
      AppUtils.showCardTips(activityContext.getString(R.string.tip_save_success), true);
    } else {
      AppUtils.showCardTips(activityContext.getString(R.string.tip_save_error), false);
    }
    LogUtils.debugWithTag(logTag, "downloadLiveProgramSuccess:" + response.toString());
  }

  @Override public void showHomeResponse(CsServerResponse info) {

  }

  @Override public void hideLoading2() {
    // Shows the delete success tip on every call.
    AppUtils.showCardTips(activityContext.getString(R.string.tip_del_success), true);
  }

  @Override public void showHomeSync(CsServerResponse response) {
    AppUtils.showCardTips(activityContext.getString(R.string.tip_del_error), false);
  }

  /**
   * Parsing can set liveMatched, liveTitle and liveDescription, and the full rebuild afterwards
   * puts them on screen.
   */
  @Override public void showLiveProgram(LiveProgramResponse liveProgram) {
    parseLiveProgram(liveProgram);
    onLiveProgramDone();
    onViewReattached();
  }

  @Override public void showHomeWarning(String message) {

  }

  @Override public void showHomeNotice(String errorMsg) {

  }

  /**
   * Any key closes the tip bubble. Back with the playlist open only closes the panel and is
   * consumed; otherwise handleBackPressed has already called finish, and the key still reaches the
   * superclass.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    dismissTip();
    if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPressed()) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Returns true only when it closed the playlist; in every other case it finishes the activity
   * and returns false.
   */
  public boolean handleBackPressed() {
    if (llChannel != null && llChannel.getVisibility() != View.GONE) {
      hidePlayList();
      return true;
    }
    finish();
    return false;
  }

  @Override protected ImageButton getBackButton() {
    return null;
  }

  /**
   * Uses the module playlist when the controller has one and the plain playlist otherwise. For
   * content type 1002 with a known channel, setupDateTabs may replace playList with the first date
   * category before the adapter is built here. A new adapter is created each time the panel opens.
   */
  private void setupPlayList() {
    playList = playbackController.getModulePlayList();
    if (playList == null) {
      playList = playbackController.getPlayList();
    }

    BaseEntity entity = playbackController.getPlayingEntity();

    // 设置播放列表名称
    if (entity != null) {
      ItemList itemList = GuideManager.getInstance().findItemList(entity.getItemId());
      String playListName = GuideManager.getInstance().resolveName(itemList);
      // A scene entity of content type 1001 uses the scene name instead of the guide's item name.
      if (entity.getContentType() == 1001
          && entity instanceof SceneEntity) {
        SceneEntity sceneEntity = (SceneEntity) entity;
        playListName = sceneEntity.getName();
      }
      tvPlayListName.setText(TextUtils.isEmpty(playListName) ? "" : playListName);

      // 节目日期标签
      if (entity.getContentType() == 1002) { // 节目
        String channelId = entity.getServiceSgId();
        ProgramEntity channel = null;
        if (!TextUtils.isEmpty(channelId)) {
          channel = ProgramManager.getInstance().getProgram(channelId);
        }
        if (channel != null) {
          setupDateTabs(channel);
        } else {
          llTabDate.setVisibility(View.GONE);
        }
      } else {
        llTabDate.setVisibility(View.GONE);
      }
    }
    // 设置playlist
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvMainPlayList.setLayoutManager(layoutManager);

    playListAdapter = new PlayListAdapter(R.layout.adapter_main_channel, playList);

    rvMainPlayList.setAdapter(playListAdapter);

    playListAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // entity is the one captured when the panel was built. Content type 1005 seeks directly.
        // In replay mode, or when the clicked row shows its replay view, the current list is
        // installed as the controller's cache and list before seeking; other rows only refresh the
        // buttons.
        if (entity != null && entity.getContentType() == 1005) {
          BaseActivity.playbackController.seekCurrent(position);
          adapter.notifyDataSetChanged();
        } else if (replayMode) {
          BaseActivity.playbackController.attachView();
          BaseActivity.playbackController.setPlayListCache(playList);
          BaseActivity.playbackController.setPlayList(playList);
          BaseActivity.playbackController.seekCurrent(position);
          adapter.notifyDataSetChanged();
        } else if (view.findViewById(R.id.ll_replay).getVisibility() == View.VISIBLE) {
          BaseActivity.playbackController.attachView();
          BaseActivity.playbackController.setPlayListCache(playList);
          BaseActivity.playbackController.setPlayList(playList);
          BaseActivity.playbackController.seekCurrent(position);
          adapter.notifyDataSetChanged();
        }
        refreshFavoriteState();
        updateCollectButton();
        updateSaveButton();
      }
    });

    // For service types that ProgramManager does not treat as live, the scroll target is the last
    // row matching the current entry: by idRef for content type 1002, by item id (or idRef when
    // the item id is empty) for other types except 1001. Content type 1001 and live types stay at
    // row 0.
    if (entity != null) {
      if (playList != null) {
        int index = 0;
        int serviceType = entity.getServiceCategory();
        boolean isLiveType = ProgramManager.getInstance().isLiveType(serviceType);

        if (!isLiveType) {
          for (int ix = 0; ix < playList.size(); ++ix) {
            PlayListInfo ci = playList.get(ix);
            PlayListInfo pci = PlaybackController.getInstance().getCurrentInfo();

            if (entity.getContentType() == 1002) {
              if (TextUtils.equals(pci.getIdRef(), ci.getIdRef())) {
                index = ix;
              }
            } else if (entity.getContentType() != 1001) {
              if (TextUtils.isEmpty(pci.getItemId())) {
                if (TextUtils.equals(pci.getIdRef(), ci.getIdRef())) {
                  index = ix;
                }
              } else {
                if (TextUtils.equals(pci.getItemId(), ci.getItemId())) {
                  index = ix;
                }
              }
            }
          }
        }
        rvMainPlayList.scrollToPosition(index);
      }
    }
  }

  /**
   * loadEvents must run first, since the date and label lists are then read back from
   * ScheduleHelper for this channel.
   */
  protected void setupDateTabs(ProgramEntity channel) {
    ScheduleHelper.loadEvents(channel);
    List<Date> dates = ScheduleHelper.getDayDates();
    List<String> tabTexts = ScheduleHelper.getDayLabels();
    boolean showTab = false; // 显示日期tab

    // 是否显示日期tab
    if (dates != null && dates.size() > 0) {
      Date today = dates.get(dates.size() - 1);
      for (int i = dates.size() - 1; i >= 0; --i) {
        Date date = dates.get(i);
        if (DateUtils.compareDate(DateUtils.formatDate(date, "MM.dd"),
            DateUtils.formatDate(today, "MM.dd")) != 0) {
          showTab = true; // 日期一天就不显示日期tab
        }
      }
    }

    // The categories are built for the current item and reversed, and the first one after reversal
    // supplies the initial playlist used by setupPlayList.
    final List<CategoryInfo> categories = ScheduleHelper.buildCategories(channel,
        playbackController.getPlayingEntity().getItemId());
    if (categories != null && categories.size() > 0) {
      Collections.reverse(categories); // 反转为正序
      playList = categories.get(0).getTagList();
    }
    if (tabTexts != null && tabTexts.size() > 0) {
      llTabDate.removeAllViews();
      for (int i = 0; i < tabTexts.size(); i++) {
        String tabText = tabTexts.get(i);
        final View tabView = new TextView(this);
        TextView tab = (TextView) tabView;
        tab.setTextSize(15);
        tab.setTextColor(0xffffffff);
        int paddingH = DensityUtils.dp2px(this, AppConfig.pageMarginDp);
        int paddingV = DensityUtils.dp2px(this, 4);
        tab.setPadding(paddingH, paddingV, paddingH, paddingV);// 设置内边距

        // The first tab starts fully opaque and becomes the selected tab; the others start at 0.6
        // alpha. An empty label is replaced by the movie title string, and the last tab gets no
        // right margin.
        if (i == 0) {
          tabView.setAlpha(1.0f);
          selectedTabView = tabView;
        } else {
          tabView.setAlpha(0.6f);
        }

        if (TextUtils.isEmpty(tabText)) {
          tabText = getString(R.string.text_movie_title);
        }
        tab.setText(tabText);

        LinearLayout.LayoutParams tabParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.rightMargin = DensityUtils.dp2px(this, 24);
        if (i >= tabTexts.size() - 1) {
          tabParams.rightMargin = 0;
        }
        tabView.setLayoutParams(tabParams);

        llTabDate.addView(tabView);
        //获取标签数据

        final int position = i;
        tabView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tab positions index the reversed category list directly, so tab i shows category i;
            // tab 0 turns replay mode off and any other tab turns it on.
            selectTab(v);
            if (categories != null) {
              final CategoryInfo info = categories.get(position);
              playList = info.getTagList();
            }

            replayMode = position != 0;

            if (playListAdapter != null) {
              playListAdapter.setNewData(playList);
              playListAdapter.setReplayMode(replayMode);
              playListAdapter.notifyDataSetChanged();
            }
          }
        });
      }
    }

    if (showTab) {
      llTabDate.setVisibility(View.VISIBLE);
    } else {
      llTabDate.setVisibility(View.GONE);
    }
  }

  /**
   * Restores the previous tab to white text, 0.6 alpha and no background before highlighting the
   * new one and remembering it.
   */
  private void selectTab(View view) {
    if (selectedTabView != null) {
      ((TextView) selectedTabView).setTextColor(0xffffffff);
      selectedTabView.setAlpha(0.6f);
      selectedTabView.setBackgroundResource(0);
    }
    if (view != null) {
      view.setAlpha(1.0f);
      ((TextView) view).setTextColor(
          activityContext.getResources().getColor(
              R.color.white));
      view.setBackgroundResource(R.drawable.bg_tab_text);
      selectedTabView = view;
    }
  }

  /**
   * Restarts the progress loop, starts the rhythm animation, stops the visualizer and attaches the
   * player callback each time playback starts.
   */
  @Override public void onPlayStarted() {
    super.onPlayStarted();
    if (playerListener != null) {
      playerListener.onReady();
    }
    isPaused = false;
    startProgressUpdates();
    startRhythmAnimation();
    AudioVisualizer.getInstance().stop();
    registerPlayerCallback();
  }

  /**
   * Stops the loop so no further ticks run while paused; the rhythm animation and visualizer are
   * stopped too.
   */
  @Override public void onPlayStopped() {
    super.onPlayStopped();
    if (playerListener != null) {
      playerListener.showLoading();
    }
    isPaused = true;
    stopProgressUpdates();
    stopRhythmAnimation();
    AudioVisualizer.getInstance().stop();
  }

  @Override public void onCompleted() {
    super.onCompleted();
    // Resets only when media is ready (see resetProgress).
    resetProgress();
  }

  @Override public void onSourceChanged() {
    super.onSourceChanged();
    // A new source clears progress, re-queries server data in local mode and redraws the list so
    // its current-row marking can follow.
    resetProgress();
    refreshNetworkData();
    if (playListAdapter != null) {
      playListAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Nothing happens unless videoReady is set, so audio without a known length is never seeked;
   * exceptions from the player are caught and printed.
   */
  private void resetProgress() {
    try {
      if (mediaProgress == null || videoPlayView == null) {
        return;
      }
      if (videoReady) {
        mediaProgress.setProgress(0);
        videoPlayView.seekTo(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ready means a positive duration, or a live match even with no duration. The seek bar and
   * rhythm image are toggled as a pair, so exactly one of them is visible.
   */
  private boolean updateMediaState() {
    int duration = videoPlayView.getDuration();
    videoReady = duration > 0;
    if (liveMatched) {
      videoReady = true;
    }
    seekBarMenu2.setVisibility(videoReady ? View.VISIBLE : View.GONE);
    ivMusicRhythm.setVisibility(videoReady ? View.GONE : View.VISIBLE);
    if (videoReady) {
      LogUtils.logDebug(
          "" + (mediaProgress.getProgress() + videoPlayView.getCurrentPosition()));
    }
    return videoReady;
  }

  /**
   * Drops the milliseconds and adds hours only when there is at least one: 3725000 ms gives 3725
   * s, shown as 01:02:05, while 125000 ms gives 02:05.
   */
  private String formatTime(long millis) {
    int value = (int) (millis / 1000L);
    int seconds = value % 60;
    int minutes = (value / 60) % 60;
    int hours = value / 3600;
    return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
        : String.format("%02d:%02d", minutes, seconds);
  }

  /**
   * Called from each 103 tick. It skips while the user drags and when position and duration are
   * both 0. When position exceeds duration, it advances lastPosition by 1000 per tick unless
   * loading, so with duration 0 and position 5000 the bar and label count up one second per
   * one-second tick instead of jumping.
   */
  private void updateProgress() {
    if (isSeeking) {
      return;
    }

    if (videoPlayView != null) {
      int position = videoPlayView.getCurrentPosition();
      int duration = videoPlayView.getDuration();

      LogUtils.debugWithTag(logTag, "updateProgress:" + position + ":" + duration);

      if (position == 0 && duration == 0) {
        return;
      }

      if (mediaProgress != null) {
        if (position <= duration) {
          lastPosition = position;
          mediaProgress.setProgress(position);
        } else {
          if (!isLoading) {
            lastPosition = lastPosition + 1000;
            mediaProgress.setProgress(lastPosition);
          }
        }
      }
      if (progressCurrentTime != null) {
        if (position <= duration) {
          progressCurrentTime.setText(formatTime(position));
        } else {
          if (!isLoading) {
            progressCurrentTime.setText(formatTime(lastPosition));
          }
        }
      }

      if (progressAllTime != null) {
        progressAllTime.setText(formatTime(duration));
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Retries the save only after the password screen reports success; any other result leaves the
    // state unchanged.
    if (requestCode == BoxPermissionsActivity.modeSetPassword) {
      if (resultCode == Activity.RESULT_OK) {
        saveCurrentItem();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    // Any message other than "showLoading" counts as loading finished, clearing isLoading and
    // hiding the spinner.
    if (event.message.equals("showLoading")) {
      isLoading = true;
      AppUtils.showProgress(pbAudioLoading);
    } else {
      isLoading = false;
      AppUtils.hideProgress(pbAudioLoading);
    }
  }

  @BindView(R.id.pb_audio_loading) ProgressBar pbAudioLoading;

  /**
   * The bubble is measured with unspecified specs to get its natural size before it is shown.
   * Placement is posted to the save button so its screen location is read after layout; the x
   * position uses half the bubble width against the button's x, and y sits one bubble height below
   * the button's top.
   */
  private void showTipPopup(String bfpPackageName) {
    View tv = LayoutInflater.from(PlayerActivity.this)
        .inflate(R.layout.view_tip_fragmented_bubbles, null);
    TextView textView = (TextView) tv.findViewById(R.id.tv_tips);
    textView.setText(bfpPackageName);
    tipPopup = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false);
    tv.measure(0, 0);
    final int width = tv.getMeasuredWidth();
    final int height = tv.getMeasuredHeight();
    // When the save button is missing, the popup is already assigned, so a later dismissTip still
    // runs against it safely as a no-op.
    if (ivExpandSave == null) {
      return;
    }
    ivExpandSave.post(new Runnable() {
      @Override public void run() {
        int [] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        ivExpandSave.getLocationOnScreen(location);
        tipPopup.showAtLocation(ivExpandSave, Gravity.NO_GRAVITY,
            location[0] + tipPopup.getWidth() / 2 - width/2, location[1] + height);
      }
    });
  }

  /**
   * Only API 23 and up check at runtime. Returns true when a request with code 105 was issued, so
   * updateSeekBar leaves callback registration to onRequestPermissionsResult.
   */
  private boolean requestAudioPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(
          Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        pendingPermissions.add(
            Manifest.permission.RECORD_AUDIO);
      }
      if (!pendingPermissions.isEmpty()) {
        requestPermissions(
            pendingPermissions.toArray(new String[pendingPermissions.size()]),
            105);
        return true;
      }
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Every result must be granted; with an empty permissions array the loop does not run and the
    // callback is still registered.
    if (requestCode == 105) {
      boolean hasAllGranted = true;
      for (int i = 0; i < permissions.length; ++i) {
        hasAllGranted = hasAllGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
      }
      if (hasAllGranted) {
        registerPlayerCallback();
      }
    }
  }

  /**
   * Both start and stop fetch the drawable lazily, so either can be called first and the same
   * instance is used afterwards.
   */
  private void startRhythmAnimation() {
    if (rhythmAnimation == null && ivMusicRhythm != null) {
      ivMusicRhythm.setBackgroundResource(R.drawable.animation_music_rhythm);
      rhythmAnimation = (AnimationDrawable) ivMusicRhythm.getBackground();
    }

    if (rhythmAnimation != null) {
      rhythmAnimation.start();
    }
  }

  private void stopRhythmAnimation() {
    if (rhythmAnimation == null && ivMusicRhythm != null) {
      ivMusicRhythm.setBackgroundResource(R.drawable.animation_music_rhythm);
      rhythmAnimation = (AnimationDrawable) ivMusicRhythm.getBackground();
    }

    if (rhythmAnimation != null) {
      rhythmAnimation.stop();
    }
  }

  private void registerPlayerCallback() {
    // Player start stops the rhythm animation and player stop starts it. Each call hands the
    // controller a new callback.
    playbackController.attachPlayer(new ActionCallback() {
      @Override public void onStart() {
        stopRhythmAnimation();
      }

      @Override public void onStop() {
        startRhythmAnimation();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    try {
      // The isRegistered check keeps repeated onStart calls from registering the same subscriber
      // twice, which EventBus rejects with an exception.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDestroy();
    }
    // Removes pending 103 ticks so none run after destruction; the later field resets clear the
    // snapshot values.
    stopProgressUpdates();
    try {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    currentPosition = 0;
    duration = 0;
  }

  /**
   * Runs at the end of every onViewReattached. When no media length is known, the audio permission
   * path runs instead of the seek bar setup. The player callback is registered here only if no
   * permission request was issued and playback is on; after a request, onRequestPermissionsResult
   * registers it.
   */
  private void updateSeekBar() {
    LogUtils.debugWithTag(logTag, "currentDuration:" + currentPosition + "  duration:" + duration);
    if (!updateMediaState()) {
      boolean result = requestAudioPermission();
      if (!result) {
        if (playbackController.isPlaying()) {
          registerPlayerCallback();
        }
      }
    } else {
      stopRhythmAnimation();
      AudioVisualizer.getInstance().stop();
      // Position and duration are in milliseconds; the cast to int for setMax limits the length
      // the bar can represent.
      currentPosition = videoPlayView.getCurrentPosition();
      duration =videoPlayView.getDuration();
      mediaProgress.setMax((int) duration);
      mediaProgress.setProgress((int) currentPosition);
      if (progressAllTime != null && progressCurrentTime != null) {
        progressCurrentTime.setText(formatTime(currentPosition));
        progressAllTime.setText(formatTime(duration));
        // The loop is started only when both time labels exist.
        startProgressUpdates();
        Log.e(logTag, "seekBarSet: " + currentPosition + "-----" + duration);
      }
    }
  }

  private void startProgressUpdates() {
    if (messageHandler != null) {
      // Removing before sending keeps a single 103 chain, and the immediate send runs one update
      // now instead of after a delay.
      messageHandler.removeMessages(103);
      messageHandler.sendEmptyMessage(103);
    }
  }

  private void stopProgressUpdates() {
    if (messageHandler != null) {
      messageHandler.removeMessages(103);
    }
  }

  /**
   * 第一次进入音乐菜单时，显示操作引导
   */
  private void showFirstOpenMenuTip() {
    // The flag is stored as false before the guide opens, so the guide appears at most once per
    // stored preferences.
    boolean isFirstOpen = (boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext,
        "is_first_open_menu", true);
    if (isFirstOpen) {
      PreferenceUtils.putPreference(MiritiaApplication.appContext, "is_first_open_menu",
          false);
      GuideDialog.getInstance().setActivity(this).showAudioGuide();
    }
  }

  /**
   * 第一次进入页面时，显示操作提示tip
   */
  private void showFragmentedTip(boolean isFirstPlay) {
    // First play and first save use separate preference keys, so each tip is shown at most once,
    // and only the tip that was shown gets the timed close.
    boolean isShowTip = true;
    if (isFirstPlay) {
      isShowTip = (boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext,
          "is_first_play_fragmented", true);
      if (isShowTip) {
        PreferenceUtils.putPreference(MiritiaApplication.appContext,
            "is_first_play_fragmented", false);
        showTipPopup(getResources().getString(R.string.fragmented_first_play));
      }

    } else {
      isShowTip = (boolean) PreferenceUtils.getPreference(MiritiaApplication.appContext,
          "is_first_save_fragmented", true);
      if (isShowTip) {
        PreferenceUtils.putPreference(MiritiaApplication.appContext,
            "is_first_save_fragmented", false);
        showTipPopup(getResources().getString(R.string.fragmented_first_save));
      }
    }
    // 隐藏消息框，3秒自动消失
    if (isShowTip && messageHandler != null) {
      messageHandler.sendEmptyMessageDelayed(111, 3000L);
    }
  }

  @Override public void finish() {
    // Applied on every finish, including the pack-up click, the drag gesture and the back key.
    super.finish();
    overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
  }

  private void checkFragmentedTip() {
    BaseEntity entity = playbackController.getPlayingEntity();
    boolean isBfpScene = CinemaProgressManager.getInstance().isBfpContent(entity);
    boolean isMaster = HostManager.getInstance().isLocalMode();
    // 本地模式下的终端节目，首次弹出提示
    if (!isBfpScene && isMaster && isLiveTerminal) {
      if (isSaved) {
        showFragmentedTip(false);
      } else {
        showFragmentedTip(true);
      }
    }
  }
}
