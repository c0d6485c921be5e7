/*
 * Drives the overlay controls of an IjkVideoView: a bottom bar with play, fullscreen and a seek
 * bar, a loading spinner, a paused-frame snapshot, and swipe gestures for seeking, brightness and
 * volume. The constructor finds the views, then initView and initAction attach listeners. Clicks
 * on the bar's buttons, except the fullscreen one, are passed unchanged to a
 * MediaControllerListener. One Handler carries all timing: auto-hide after TIME_OUT, a one-second
 * progress refresh loop, delayed removal of the snapshot, pending gesture seeks, and hiding the
 * gesture overlays. The flags isShow, isDragging, isShowController and isShowGuide decide whether
 * that loop continues and whether the bar may be hidden.
 */
package tv.miritia.csclient.widget.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.config.AppConfig;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.PreferenceUtils;
import tv.miritia.csclient.widget.view.MyImageView;

/**
 * description：自定义MediaController
 */
public class CustomMediaController implements View.OnClickListener,IMediaController {
    public static final String TAG = "CustomMediaController";

    private LinearLayout llMediaControllerLoading;
    private ImageView ivLoading;
    private SeekBar seekBar;
    private LinearLayout llMediaControllerBottomBar;
    private LinearLayout llLeftBar;
    private LinearLayout llCenterBar;
    private LinearLayout llTopBar;
    private Context context;
    private TextView tvCurrentTime;
    private TextView tvAllTime;
    /**
     * Selects how setProgress scales position against duration, and whether the seek bar shows a
     * thumb. initView reads it during construction, so setLive called later only affects the drag
     * callbacks and later progress updates.
     */
    private boolean isLive  =  true;
    private TextView tvFileName;
    private TextView tvNetSpeed;
    private ImageView ivSatelliteIcon;
    private ImageView iv4GIcon;
    private ImageView ivFullscreen;
    private View mediaControllerBarView;
    private IjkVideoView videoView;
    private ImageView play;
    private ImageView ivNext;
    private ImageView ivReturn;
    private ImageView ivCollect;
    private ImageView ivSave,ivShare;
    private FrameLayout flPlayList;
    private FrameLayout flSave;
    private FrameLayout flShare;
    /**
     * True while the bar counts as shown. hide() and the SET_VIEW_HIDE message clear it, and the
     * progress loop stops rescheduling once it is false.
     */
    private boolean isShow;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * setProgress returns 0 without touching any view and the progress loop does not reschedule.
     */
    private boolean isDragging;
    /**
     * Height saved before a drag enlarges the seek bar, and restored when the drag ends.
     */
    private int seekBarHeight;
    /**
     * When false, show() does nothing, so the bar can then appear only through start() or
     * controllerShowAlways().
     */
    private boolean isShowController;
    private MyImageView pauseImage;
    /**
     * Last paused frame. While non-null, a hide path posts it to PAUSE_IMAGE_HIDE and then clears
     * the field.
     */
    private Bitmap bitmap;
    /*触摸手势*/
    private View view;
    /**
     * Receives every touch on the root view through the touch listener set in initAction.
     */
    private GestureDetector detector;
    /**
     * Message codes for the handler below: auto-hide, progress refresh, snapshot removal, pending
     * gesture seek, and hiding the volume and brightness overlays.
     */
    private final static int SET_VIEW_HIDE = 1;
    private final static int MESSAGE_SHOW_PROGRESS = 2;
    private final static int PAUSE_IMAGE_HIDE = 3;
    private final static int MESSAGE_SEEK_NEW_POSITION = 4;
    private final static int MESSAGE_HIDE_CONTOLL = 5;
    /**
     * Here -1 means no baseline yet. The first slide of a gesture reads the current system value
     * and endGesture resets it, so each swipe is relative to where it began.
     */
    private int volume = -1;
    private float brightness = -1;
    /**
     * Target of a horizontal swipe in milliseconds, or -1 when no seek is pending. endGesture
     * posts MESSAGE_SEEK_NEW_POSITION to apply it.
     */
    private long newPosition = -1;
    /**
     * Cached by setProgress and used by the seek bar listener to turn 0..100 progress into
     * milliseconds. It stays 0 until setProgress has run, so a drag before that maps every
     * progress to 0.
     */
    private long  duration;
    /**
     * Auto-hide delay in milliseconds, scheduled by show().
     */
    private static final int TIME_OUT = 5000;
    private boolean isSound;
    AudioManager audioManager;
    /**
     * Maximum STREAM_MUSIC index, read once in initAction. Volume swipes are scaled by it and
     * clamped to it.
     */
    private int mMaxVolume;
    private ImageView sound;
    private LinearLayout brightness_layout, sound_layout;
    private ProgressBar brightness_seek, sound_seek;
    private boolean isScroll;
    private PointF lastPoint;

    private MediaControllerListener mediaControllerListener;
    private boolean isPause;
    private FrameLayout flList;
    private FrameLayout flFullscreen;
    private FrameLayout flPlay;
    private ImageButton btnReload;//视频未连接时的重新连接按钮

    /**
     * When true, setControllerIcon and portrait updateControllerUi keep the play list button
     * hidden.
     */
    private boolean isBiefile;
    public boolean isBiefile() {
        return isBiefile;
    }

    public void setBiefile(boolean biefile) {
        isBiefile = biefile;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
    private TextView seekTxt;

    /**
     * While true, setControllerGone leaves the bar visible, so timeouts, buffering ends and hide()
     * cannot remove it. Only controllerShowAlways and controllerHide change it.
     */
    private boolean isShowGuide = false;

    /**
     * Replaces the context used for orientation, brightness and thumb drawables. Several of those
     * paths cast it to Activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Needs view, mediaControllerBarView, videoView and context to be set already, which the
     * constructor does before calling it. The spinner, pauseImage and the gesture overlays are
     * looked up from the root view; everything else comes from the bar.
     */
    public void initView() {
        llMediaControllerLoading = (LinearLayout) view.findViewById(R.id.ll_media_controller_loading_circle);
        ivLoading = (ImageView) view.findViewById(R.id.iv_media_controller_xybb_loading);
        // The background must be set before getBackground() so the cast below gets the animation
        // list. The animation is started once here; later code only toggles the container's
        // visibility.
        ivLoading.setBackgroundResource(R.drawable.animation_video_loading);
        //通过AnimationDrawable类来获取背景图片
        AnimationDrawable animation = (AnimationDrawable) ivLoading.getBackground();
        //开始动画
        animation.start();
        pauseImage = (MyImageView) view.findViewById(R.id.iv_media_controller_pause_image);
        //控制栏控件获取
        seekBar = (SeekBar) mediaControllerBarView.findViewById(R.id.sb_media_controller_progress);
        llMediaControllerBottomBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_media_controller_bottom_bar);
        llLeftBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_ac_left_bar);
        llCenterBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_media_controller_center_bar);
        llTopBar = (LinearLayout) mediaControllerBarView.findViewById(R.id.ll_media_controller_top_bar);
        tvAllTime = (TextView) mediaControllerBarView.findViewById(R.id.tv_media_controller_all_time);
        tvCurrentTime = (TextView) mediaControllerBarView.findViewById(R.id.tv_media_controller_current_time);
        tvFileName = (TextView) mediaControllerBarView.findViewById(R.id.tv_media_controller_file_name);
        tvNetSpeed = (TextView) mediaControllerBarView.findViewById(R.id.tv_media_controller_net_speed);
        ivSatelliteIcon = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_wifi_icon);
        iv4GIcon = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_4g_icon);

        ivFullscreen = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_fullscreen);
        play = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_play);
        ivNext = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_next);
        ivReturn = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_return);
        ivCollect = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_collect);
        ivSave = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_save);
        ivShare = (ImageView) mediaControllerBarView.findViewById(R.id.iv_media_controller_share);

        flFullscreen = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_fullscreen);
        flPlay = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_play);
        flList = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_list);
        flPlayList = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_play_list);
        flSave = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_save);
        flShare = (FrameLayout) mediaControllerBarView.findViewById(R.id.fl_media_controller_share);

        btnReload = (ImageButton) mediaControllerBarView.findViewById(R.id.btn_reload);

        // All of these clicks go to onClick, which forwards them to mediaControllerListener. The
        // fullscreen registration made here is replaced by the dedicated listener in initAction.
        btnReload.setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_top_back).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_play_list).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_save).setOnClickListener(this);

        mediaControllerBarView.findViewById(R.id.fl_media_controller_share).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_collect).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_return).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_next).setOnClickListener(this);

        mediaControllerBarView.findViewById(R.id.fl_media_controller_list).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_fullscreen).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.ll_sign).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_play).setOnClickListener(this);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_put).setOnClickListener(this);
        /*触摸手势*/
        sound = (ImageView) view.findViewById(R.id.sound);
        brightness_layout = (LinearLayout) view
                .findViewById(R.id.brightness_layout);
        brightness_seek = (ProgressBar) view.findViewById(R.id.brightness_seek);
        sound_layout = (LinearLayout) view.findViewById(R.id.sound_layout);
        sound_seek = (ProgressBar) view.findViewById(R.id.sound_seek);

        // Matches the play/pause icon to the player's state at construction time.
        play.setImageResource(videoView.isPlaying() ? R.drawable.selector_pause3 : R.drawable.selector_play3);

        // Live streams get no thumb. Both drag callbacks repeat the same choice.
        if(!isLive) {
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.slider_thumb_normal));
        } else
            seekBar.setThumb(null);
    }

    /**
     * Hides the play list, collect and share buttons. Of these, only the play list is shown again,
     * by setControllerIcon or portrait updateControllerUi.
     */
    public void setControllerIconGone() {
        mediaControllerBarView.findViewById(R.id.fl_media_controller_play_list).setVisibility(View.GONE);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_collect).setVisibility(View.GONE);
        mediaControllerBarView.findViewById(R.id.fl_media_controller_share).setVisibility(View.GONE);
    }

    public void setControllerIcon() {

        // The play list visibility changes only when the stored mode preference equals
        // AppConfig.currentState; otherwise it is left as it is. The cast expects the preference
        // to hold an Integer.
        if((Integer) PreferenceUtils.getPreference(MiritiaApplication.appContext, AppConfig.modeSwitch, AppConfig.defaultMode) == AppConfig.currentState) {
            if(isBiefile)
                mediaControllerBarView.findViewById(R.id.fl_media_controller_play_list).setVisibility(View.GONE);
            else
                mediaControllerBarView.findViewById(R.id.fl_media_controller_play_list).setVisibility(View.VISIBLE);
        }

        Log.e(TAG, "setControllerIcon:isLive= "+isLive );
    }

    /*
    * swipe gesture start.
    * */
    public class PlayGestureListener extends GestureDetector.SimpleOnGestureListener {

        // 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作
        private boolean firstTouch;

        // 是否是快进或快退操作
        private boolean seek;

        // 是否是声音或亮度操作
        private boolean volumeControl;

        /**
         * Returning true on ACTION_DOWN makes the root touch listener consume the down event,
         * which Android requires for the rest of the gesture to arrive. Every touch also cancels a
         * pending auto-hide, and firstTouch makes onScroll choose the gesture type afresh.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            handler.removeMessages(SET_VIEW_HIDE);
            if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {   //等于0是横屏
                return true;
            }

            return true;
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Both deltas are measured from the gesture's start point, so each call gets the total
            // displacement, not the last step. Positive y means the finger moved up; positive x
            // means it moved left.
            float x = e1.getX() - e2.getX();
            float y = e1.getY() - e2.getY();
            if (firstTouch) {
                // The first scroll event fixes the mode. A mostly horizontal move means seek;
                // otherwise it is a vertical slide, and the start point decides the target: the
                // left half adjusts brightness, the right half volume.
                seek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = e1.getX() < view.getMeasuredWidth() * 0.5;
                firstTouch = false;
            }
            //水平滑动为快进和快退
            if (seek) {
                // A rightward drag gives a positive fraction of the width. For example, dragging
                // 300 px right on a 1200 px view gives 0.25.
                onProgressSlide(-x / view.getWidth(), e1.getX() / view.getWidth());
            } else {
                // An upward drag is positive. For example, 200 px up on an 800 px tall view gives
                // 0.25, which is added to the baseline volume or brightness.
                float percent = y / view.getHeight();
                if (volumeControl) {
                    onBrightnessSlide(percent);
                } else {
                    onVolumeSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * The passed view is the root layout: the bar and the IjkVideoView are found inside it, and
     * the root itself becomes the gesture target. Field initialisers, including the handler, run
     * before this body, so initView and initAction can use the handler.
     */
    public CustomMediaController(Context context, View mediaControllerBarView, VideoPlayView videoPlayView) {
        view = mediaControllerBarView;
        this.mediaControllerBarView = view.findViewById(R.id.media_controller_bar);
        videoView = (IjkVideoView) view.findViewById(R.id.media_controller_video_view);
        isShow = false;
        isDragging = false;
        isShowController = true;
        this.context = context;
        this.videoPlayView = videoPlayView;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initView();
        initAction();
    }

    VideoPlayView videoPlayView;

    /**
     * Attaches the seek bar listener, gesture handling on the root, the widened seek-bar touch
     * area, the player info listener and the fullscreen toggle.
     */
    private void initAction() {
        isSound = false;
        detector = new GestureDetector(context, new PlayGestureListener());
        mMaxVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);   // 获得最大音量
        // 为seek bar设置事件监听者
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 此处progress为进度0到100
                String text = generateTime(((long) ((progress *duration* 1.0f /100))));
                tvCurrentTime.setText(text);
                Log.e(TAG, "onProgressChanged: "+"progress="+progress+",duration="+duration+",string="+text );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // setProgress runs before isDragging is set because it returns early while
                // dragging. This gives one last refresh before the drag takes over the time text.
                setProgress();
                isDragging = true;
                // The music stream stays muted for the whole drag and is unmuted in
                // onStopTrackingTouch.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                show();
                // show() schedules an auto-hide. Removing it right after keeps the bar up while
                // the finger is down.
                handler.removeMessages(SET_VIEW_HIDE);
                //拖动时放大
                ViewGroup.LayoutParams p = seekBar.getLayoutParams();
                seekBarHeight = p.height;
                // Only positive heights are enlarged. MATCH_PARENT and WRAP_CONTENT are negative
                // constants and are left unchanged.
                if (p.height > 0)
                    p.height = p.height * 4;
                seekBar.setLayoutParams(p);
                seekBar.setThumbOffset(15);
                if(!isLive) {
                    seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.slider_thumb_pressed));
                } else
                    seekBar.setThumb(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                // Uses the cached duration. For example, progress 50 with duration 200000 ms seeks
                // to 100000 ms.
                videoView.seekTo((int) ((seekBar.getProgress() )*duration*1.0f/100));
                handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                // 获取目前进度并再次发送handler
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                // Queues a refresh one second out. The show() call below also sends an immediate
                // one.
                handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
                //再次显示控制板
                show();
                seekBar.setThumbOffset(0);
                ViewGroup.LayoutParams p = seekBar.getLayoutParams();
                p.height = seekBarHeight;
                seekBar.setLayoutParams(p);
                if(!isLive) {
                    seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.slider_thumb_normal));
                } else
                    seekBar.setThumb(null);
            }


        });
        // The detector sees every event first. ACTION_UP reaches endGesture only when the detector
        // did not consume it.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (detector.onTouchEvent(event))
                    return true;

                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }

                return false;
            }
        });
        // Widens the seek bar's touch area by 50 px on every side. Touches outside that margin
        // return false and fall through; touches inside are rewritten and passed to the seek bar.
        llMediaControllerBottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);//获取seekbar的属性
                //实现了一个扩大范围 达到延长的目的 可以根据需求自己改值 改那个数表示那里的范围要放大 就会往那里延长
                if (event.getY() < (seekRect.top - 50)
                        || event.getY() > (seekRect.bottom + 50)
                        || event.getX() < (seekRect.left - 50)
                        || event.getX() > (seekRect.right + 50)) {

                    //拖动范围不在定义的seekbar区域内就释放掉seekbar
                    return false;
                }
                //设置一个重新定义拖动点的事件
                float y = seekRect.top + seekRect.height() / 2;
                // x is made relative to the seek bar's left edge and clamped to its width. With
                // left 100 and width 600, a touch at 80 becomes 0 and one at 750 becomes 600.
                float x = event.getX() - seekRect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > seekRect.width()) {
                    x = seekRect.width();
                }
                // The copy keeps the original action and timing, so the seek bar sees the normal
                // down, move and up sequence with the adjusted position.
                MotionEvent evt = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                return seekBar.onTouchEvent(evt);
            }
        });
        //设置一个监听点击加载到什么进程的事件 在里面显示圆形进度条和图片的显示和消失
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            // myListener is notified first for every info code. This method itself always returns
            // false.
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (myListener != null) {
                    myListener.onInfo(mp, what, extra);
                }
                LogUtils.errorWithTag("setOnInfoListener", what + "");
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (llMediaControllerLoading.getVisibility() == View.GONE) {
                            llMediaControllerLoading.setVisibility(View.VISIBLE);
                        }
                        Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_BUFFERING_START");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // Buffering end and both rendering starts hide the spinner. They also hide
                        // the bar, unless an auto-hide is still pending, in which case the bar
                        // stays until that timer fires.
                        llMediaControllerLoading.setVisibility(View.GONE);
                        if (!handler.hasMessages(SET_VIEW_HIDE)) {
                            setControllerGone();
                        }
                        Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_BUFFERING_END");
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:      //音频渲染开始
                        Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_AUDIO_RENDERING_START");
                        llMediaControllerLoading.setVisibility(View.GONE);
                        if (!handler.hasMessages(SET_VIEW_HIDE)) {
                            setControllerGone();
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:     //视频渲染开始
                        llMediaControllerLoading.setVisibility(View.GONE);
                        if (!handler.hasMessages(SET_VIEW_HIDE)) {
                            setControllerGone();
                        }
                        Log.d(TAG, "onInfo: ~~~~~~~~~~MEDIA_INFO_VIDEO_RENDERING_START");
                        // The first rendered video frame notifies every non-null start listener of
                        // the VideoPlayView.
                        ArrayList<VideoPlayView.OnPlayerStatusListener> listenerlist = videoPlayView.getListenerlist();
                        if (listenerlist != null) {
                            for (int i = 0; i < listenerlist.size(); i++) {
                                VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = listenerlist.get(i);
                                if (onPlayerStatusListener != null)
                                    onPlayerStatusListener.onPlayerStartListener();
                            }
                        }

                        break;
                }

                return false;
            }
        });
        // Replaces the onClick forwarding set in initView, so fullscreen taps never reach
        // mediaControllerListener. In landscape it requests sensor portrait and shows the button;
        // in portrait it requests sensor landscape and hides it; reverse orientations change
        // nothing.
        flFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("full", "full--------context==" + context);
                if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    ivFullscreen.setImageResource(R.drawable.selector_full_screen);
                    flFullscreen.setVisibility(View.VISIBLE);
                } else if (getScreenOrientation((Activity) context) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    flFullscreen.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Updates the UI for playback start: hides the snapshot at once, shows the bar and the
     * spinner, and notifies start listeners. The spinner is hidden later by the buffering or
     * rendering callbacks in onInfo.
     */
    public void start() {
        pauseImage.setVisibility(View.GONE);
        mediaControllerBarView.setVisibility(View.VISIBLE);

        play.setImageResource(R.drawable.selector_pause3);
        llMediaControllerLoading.setVisibility(View.VISIBLE);

        ArrayList<VideoPlayView.OnPlayerStatusListener> listenerlist = videoPlayView.getListenerlist();
        if (listenerlist != null) {
            for (int i = 0; i < listenerlist.size(); i++) {
                VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = listenerlist.get(i);
                if (onPlayerStatusListener != null)
                    onPlayerStatusListener.onPlayerStartListener();
            }
        }
    }

    /**
     * Pauses the player and overlays its current frame from getBitmap, so the picture stays
     * visible. With no bitmap the overlay is left unchanged, and pause listeners are notified
     * either way.
     */
    public void pause() {
        play.setImageResource(R.drawable.selector_play3);

        videoView.pause();

        bitmap = videoView.getBitmap();
        if (bitmap != null) {
            pauseImage.setImageBitmap(bitmap);
            pauseImage.setVisibility(View.VISIBLE);
        }

        ArrayList<VideoPlayView.OnPlayerStatusListener> listenerlist = videoPlayView.getListenerlist();
        if (listenerlist != null) {
            for (int i = 0; i < listenerlist.size(); i++) {
                VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = listenerlist.get(i);
                if (onPlayerStatusListener != null)
                    onPlayerStatusListener.onPlayerPauseListener();
            }
        }
    }

    /**
     * Resumes playback and posts the held snapshot to PAUSE_IMAGE_HIDE after 100 ms. Exceptions
     * are printed and ignored, and start listeners are notified regardless.
     */
    public void reStart() {
        try {
            play.setImageResource(R.drawable.selector_pause3);

            videoView.start();

            // The snapshot is cleared here and recycled once hidden, so showPauseImg shows nothing
            // until the next pause.
            if (bitmap != null) {
                handler.sendMessageDelayed(handler.obtainMessage(PAUSE_IMAGE_HIDE, bitmap), 100);
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<VideoPlayView.OnPlayerStatusListener> listenerlist = videoPlayView.getListenerlist();
        if (listenerlist != null) {
            for (int i = 0; i < listenerlist.size(); i++) {
                VideoPlayView.OnPlayerStatusListener onPlayerStatusListener = listenerlist.get(i);
                if (onPlayerStatusListener != null)
                    onPlayerStatusListener.onPlayerStartListener();
            }
        }
    }

    /**
     * Performs the same delayed snapshot removal as reStart without touching playback. Does
     * nothing when no snapshot is held.
     */
    public void hidePauseImg(){
        try {
            if (bitmap != null) {
                handler.sendMessageDelayed(handler.obtainMessage(PAUSE_IMAGE_HIDE, bitmap), 100);
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the held snapshot again, for example after pause() and before any hide path has
     * cleared the field.
     */
    public void showPauseImg(){
        try {
            if (bitmap != null) {
                pauseImage.setImageBitmap(bitmap);
                pauseImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending auto-hide and hides the bar at once, whatever the new value, unless
     * guide mode keeps it visible.
     */
    public void setShowController(boolean isShowController) {
        this.isShowController = isShowController;
        handler.removeMessages(SET_VIEW_HIDE);
        setControllerGone();
    }


    /**
     * 获取当前屏幕的方向
     */
    public  int getScreenOrientation(Activity activity)
    {
        // A null activity or window manager falls back to portrait.
        if (activity==null||activity.getWindowManager()==null){
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // The first branch covers displays whose natural orientation is portrait: tall at 0 or 180
        // degrees, wide at 90 or 270. Otherwise the natural orientation is landscape and the
        // mapping shifts by a quarter turn.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                        width > height)) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        else {
            // 分辨率和rotation方向不匹配时，调整一下
            switch(rotation) {
                // Example: a display reporting ROTATION_0 at 1280x800 pixels lands here and
                // returns LANDSCAPE.
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl control) {

    }

    @Override
    public void setAnchorView(View view) {

    }

    /**
     * Restarts the auto-hide timer: any pending hide is dropped and a new one fires after i
     * milliseconds.
     */
    @Override
    public void show(int i) {
        // 延时隐藏控制栏
        handler.removeMessages(SET_VIEW_HIDE);
        handler.sendEmptyMessageDelayed(SET_VIEW_HIDE, i);
    }

    @Override
    public boolean isShowing() {
        // Reports the isShow flag. In guide mode, or after start(), it can differ from the bar's
        // real visibility.
        return isShow;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void show() {
        // A disabled controller skips everything here, including the progress refresh.
        if (!isShowController) {
            return;
        }
        isShow = true;
        // 显示控制栏
        mediaControllerBarView.setVisibility(View.VISIBLE);
        // 发送handler更新播放进度
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
        // 延时隐藏控制栏
        show(TIME_OUT);
    }

    @Override
    public void hide() {
        // Does nothing unless the bar is marked shown, so a bar made visible only by start() is
        // not hidden here.
        if (isShow) {
            handler.removeMessages(MESSAGE_SHOW_PROGRESS);
            isShow = false;
            // 移除handler传送隐藏控制栏广播或是设定多久后播放目前进度
            handler.removeMessages(SET_VIEW_HIDE);
            setControllerGone();
        }

    }

    @Override
    public void showOnce(View view) {

    }

    /**
     * 将ms转换成XX:XX的形式
     */
    private String generateTime(long milliseconds) {
        // Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, formatted as 01:02:05. Under
        // an hour the hour field is dropped, so 65000 ms gives 01:05.
        int seconds = (int) (milliseconds / 1000);
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;

        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    /**
     * 控制栏出现触发
     */
    public void setVisible() {
        show();
    }

    /**
     * 控制栏消失触发
     */
    public void setInvisible() {
        hide();
    }

    /**
     * 视频横竖屏切换时触发，更新控制栏状态
     */
    public void updateControllerUi(boolean isLandscape) {
        // Landscape hides the top bar and the play list and shows the fullscreen button. Portrait
        // shows the centre, left and top bars, hides fullscreen, and shows the play list unless
        // isBiefile is set.
        if (isLandscape) {
            llTopBar.setVisibility(View.GONE);
            ivFullscreen.setImageResource(R.drawable.selector_full_screen);
            flFullscreen.setVisibility(View.VISIBLE);
            flPlayList.setVisibility(View.GONE);
        } else {
            llCenterBar.setVisibility(View.VISIBLE);
            if (!isBiefile) {
                flPlayList.setVisibility(View.VISIBLE);

            } else {
                flPlayList.setVisibility(View.GONE);
            }
            llLeftBar.setVisibility(View.VISIBLE);
            llTopBar.setVisibility(View.VISIBLE);
            flFullscreen.setVisibility(View.GONE);
        }
    }

    /**
     * 用于进度条的显示和时间的更新
     */
    private long setProgress() {
        // Returns 0 during a drag, so the time text written by the seek bar listener is not
        // overwritten. Otherwise it returns the current position in milliseconds.
        if (isDragging) {
            return 0;
        }

        // 取得目前进度
        long position = videoView.getCurrentPosition();
        // 取得影片长度
        long duration = videoView.getDuration();
        //总时间
        long allTime = videoView.getDuration();
        // Caches the duration for the seek bar listener.
        this.duration = duration;
        // Live streams format getDuration() as is; other streams divide it by 1000 first.
        if(isLive)
            tvAllTime.setText(DateUtils.formatDuration((int) allTime));
        else
            tvAllTime.setText(DateUtils.formatDuration((int) duration / 1000));
        if (seekBar != null) {
            if (!isLive) {
                // Example: position 30000 ms of 120000 ms gives progress 25. A zero or negative
                // duration leaves the bar unchanged.
                if (duration > 0) {
                    // 计算目前播放的位置
                    long pos = 100L * position / duration;
                    // 对进度条设定数值
                    seekBar.setProgress((int) pos);
                }
            } else {
                // This branch divides position by 1000 before dividing by allTime. For example,
                // 30000 ms with allTime 120 gives 25.
                if (allTime > 0) {
                    seekBar.setProgress((int) ((position / 1000.0) / allTime * 100));
                }
            }
            // 取得目前缓冲百分比
            videoView.getBufferPercentage();
        }

        //显示时分秒
        String text = generateTime(position);
        //比较时间
        if (position > allTime * 1000)
            //如果已经超过总时间
            tvCurrentTime.setText(DateUtils.formatDuration((int) allTime));
        else
            tvCurrentTime.setText(text);
        // The time text set just above is capped: once position exceeds allTime times 1000,
        // allTime is shown instead of the position.
        return position;
    }


    /**
     * Receives every click this object is registered for. With no listener set, those clicks are
     * dropped.
     */
    public void setMediaControllerListener(MediaControllerListener mediaControllerListener) {
        this.mediaControllerListener = mediaControllerListener;
    }

    // 额外的播放信息监听
    IMediaPlayer.OnInfoListener myListener;
    /**
     * Called before the built-in handling of each info event. Its return value is ignored, so it
     * cannot stop that handling.
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener){
        this.myListener=listener;
    }

    //控件点击
    @Override
    public void onClick(View view) {
        if (mediaControllerListener != null) {
            mediaControllerListener.onMediaControllerClickListener(view);
        }
    }

    public interface MediaControllerListener {
        void onMediaControllerClickListener(View view);
    }

    //Hanlder声明
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so it binds to the looper of the thread
        // that constructs this object, which must have one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //控制栏和图片显示和消失
                case SET_VIEW_HIDE:
                    // Auto-hide: clears isShow, which ends the progress loop at its next tick, and
                    // hides the bar unless guide mode is on.
                    isShow = false;
                    setControllerGone();
                    break;
                //进度条显示
                case MESSAGE_SHOW_PROGRESS:
                    //显示时分秒
                    setProgress();
                    // The position is refreshed before this check, so a tick arriving after a hide
                    // still updates once and then stops. show() restarts the loop.
                    if (isDragging || !isShow) {
                        return;
                    }
                    //重新启动发送消息
                    msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000);
                    break;
                case PAUSE_IMAGE_HIDE:
                    pauseImage.setVisibility(View.GONE);
                    // Hides the overlay and recycles the bitmap carried by the message, unless
                    // that bitmap is still the held snapshot.
                    if (msg.obj != null && msg.obj != bitmap) {
                        ((Bitmap) msg.obj).recycle();
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // A negative value means no pending seek. The target is reset after use so it
                    // is applied once.
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_HIDE_CONTOLL:
                    // Hides the volume and brightness overlays. endGesture posts this 500 ms after
                    // each gesture.
                    brightness_layout.setVisibility(View.GONE);
                    sound_layout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Resets the per-gesture baselines, seeks to any pending position through
     * MESSAGE_SEEK_NEW_POSITION, and hides the volume and brightness overlays 500 ms later.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        // Removing before sending keeps at most one seek message queued.
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CONTOLL);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTOLL, 500);
    }

    /**
     * Sets STREAM_MUSIC to the gesture's starting volume plus percent of the maximum, clamped to
     * 0..mMaxVolume. Example: maximum 15, start 5, percent 0.4 gives 6 + 5 = 11; percent 1.0 gives
     * 20, which is clamped to 15.
     */
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }

        int index = (int) (percent * mMaxVolume) + volume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        if (sound_layout.getVisibility() == View.GONE)
            sound_layout.setVisibility(View.VISIBLE);

        // Overlay percentage: index 11 of 15 gives 73. Exactly 0 switches to the muted icon.
        int i = (int) (index * 1.0f / mMaxVolume * 100);
        if (i == 0) {
            sound.setImageResource(R.drawable.video_icon_audio_off);
        } else {
            sound.setImageResource(R.drawable.video_icon_audio);
        }
        sound_seek.setProgress(i);

    }

    /*
    * 滑动部分
    * */
    private void onProgressSlide(float percent, float startx) {
        //拿到当前的播放进度
        long position = videoView.getCurrentPosition();
        //拿到视频总长度
        long duration = videoView.getDuration();
        //100s 是当前滑动过程中的最大距离,默认看百秒视频
        long deltaMax = Math.min(100 * 1000, duration - position);
        //如果视频只有60s  deltaMax就会变成60s
        long delta = (long) (deltaMax * percent);
        //滑动后的位置
        newPosition = delta + position;
        // The range is at most 100 s and never more than the time left. At 30000 of 60000 ms,
        // deltaMax is 30000, so a half-width swipe right targets 45000. Results are clamped to
        // 0..duration, and the clamp at 0 also resets delta. endGesture applies the result.
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        Log.e("showdelta", (startx + percent) * 100 + "");
    }

    // 设置亮度
    private void onBrightnessSlide(float percent) {
        // The baseline is taken once per gesture from the window. A non-positive value, as when
        // the window follows the system setting, becomes 0.5; small positive values are raised to
        // 0.01.
        if (brightness < 0) {
            brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;

        }
        Log.d(getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow()
                .getAttributes();
        // Example: baseline 0.5 and percent 0.3 give 0.8 and overlay progress 80. The result is
        // clamped to 0.01..1.0, so the screen is never set fully dark.
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;

        // 变更进度条
        if (brightness_layout.getVisibility() == View.GONE)
            brightness_layout.setVisibility(View.VISIBLE);
        brightness_seek.setProgress((int) (lpa.screenBrightness * 100));

        ((Activity) context).getWindow().setAttributes(lpa);

    }


    /*
    * swipe gesture end
    * */

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Only swaps the reference. The listener and touch forwarding from initAction stay on the
     * original seek bar.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public TextView getTvCurrentTime() {
        return tvCurrentTime;
    }

    public void setTvCurrentTime(TextView tvCurrentTime) {
        this.tvCurrentTime = tvCurrentTime;
    }

    public TextView getTvAllTime() {
        return tvAllTime;
    }

    public void setTvAllTime(TextView tvAllTime) {
        this.tvAllTime = tvAllTime;
    }

    public TextView getTvFileName() {
        return tvFileName;
    }

    public void setTvFileName(TextView tvFileName) {
        this.tvFileName = tvFileName;
    }

    public TextView getTvNetSpeed() {
        return tvNetSpeed;
    }

    public void setTvNetSpeed(TextView tvNetSpeed) {
        this.tvNetSpeed = tvNetSpeed;
    }

    public ImageView getIvSatelliteIcon() {
        return ivSatelliteIcon;
    }

    public void setIvSatelliteIcon(ImageView ivSatelliteIcon) {
        this.ivSatelliteIcon = ivSatelliteIcon;
    }

    public ImageView getIv4GIcon() {
        return iv4GIcon;
    }

    public void setIv4GIcon(ImageView iv4GIcon) {
        this.iv4GIcon = iv4GIcon;
    }

    public ImageView getIvFullscreen() {
        return ivFullscreen;
    }

    public void setIvFullscreen(ImageView ivFullscreen) {
        this.ivFullscreen = ivFullscreen;
    }

    public ImageView getPlay() {
        return play;
    }

    public void setPlay(ImageView play) {
        this.play = play;
    }

    public FrameLayout getFlList() {
        return flList;
    }

    public void setFlList(FrameLayout flList) {
        this.flList = flList;
    }

    /**
     * Changes only the icon; playback state is untouched.
     */
    public void updateBtnPlayPause(boolean isPlaying) {
        play.setImageResource(isPlaying ? R.drawable.selector_pause3 : R.drawable.selector_play3);
    }

    public ImageView getIvNext() {
        return ivNext;
    }

    public void setIvNext(ImageView ivNext) {
        this.ivNext = ivNext;
    }

    public ImageView getIvReturn() {
        return ivReturn;
    }

    public void setIvReturn(ImageView ivReturn) {
        this.ivReturn = ivReturn;
    }

    public ImageView getIvCollect() {
        return ivCollect;
    }

    public void setIvCollect(ImageView ivCollect) {
        this.ivCollect = ivCollect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The bitmap set here is what showPauseImg shows and what the next hide path posts for
     * recycling.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageView getIvSave() {
        return ivSave;
    }

    public void setIvSave(ImageView ivSave) {
        this.ivSave = ivSave;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public void setIvShare(ImageView ivShare) {
        this.ivShare = ivShare;
    }

    public FrameLayout getFlSave() {
        return flSave;
    }

    public void setFlSave(FrameLayout flSave) {
        this.flSave = flSave;
    }

    public FrameLayout getFlShare() {
        return flShare;
    }

    public void setFlShare(FrameLayout flShare) {
        this.flShare = flShare;
    }



    public ImageButton getBtnReload() {
        return btnReload;
    }

    public void setBtnReload(ImageButton btnReload) {
        this.btnReload = btnReload;
    }

    /**
     * Guide mode forces the bar visible, and automatic hides keep it so because setControllerGone
     * checks isShowGuide. No hide timer is scheduled, but the progress loop starts.
     */
    public void controllerShowAlways() {
        isShowGuide = true;
        isShow = true;
        mediaControllerBarView.setVisibility(View.VISIBLE);
        // 发送handler更新播放进度
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    /**
     * Leaves guide mode and hides the bar at once. The progress loop stops at its next tick
     * because isShow is false.
     */
    public void controllerHide() {
        isShowGuide = false;
        isShow = false;
        mediaControllerBarView.setVisibility(View.GONE);
    }

    /**
     * Every automatic hide goes through here, which is why guide mode can override all of them.
     */
    private void setControllerGone() {
        mediaControllerBarView.setVisibility(isShowGuide?View.VISIBLE:View.GONE);
    }
}
