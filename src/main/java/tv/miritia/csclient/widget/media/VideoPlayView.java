package tv.miritia.csclient.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.services.MediaPlayerService;
import tv.miritia.csclient.widget.view.MyImageView;

/**
 * The one player view of the app: an IjkVideoView with the CustomMediaController bar over it.
 * It is made once, for the first activity that asks, and moved between the screens' containers.
 */
public class VideoPlayView extends FrameLayout {
    private static VideoPlayView instance;

    private BaseActivity activity;
    private IjkVideoView videoView;
    private CustomMediaController mediaController;
    private ArrayList<OnPlayerStatusListener> listenerlist = new ArrayList<>();
    private IMediaPlayListener.OnCompletionListener onCompletionListener;
    private IMediaPlayListener.OnErrorListener onErrorListener;
    private MediaPlayListener seekCompletionListener;
    private OrientationEventListener orientationListener;
    private Activity orientationActivity;

    public static VideoPlayView getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new VideoPlayView(activity);
        }
        return instance;
    }

    private VideoPlayView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.BLACK);
        initView(activity);
        // The player has started once it is prepared: the controller tells the status listeners.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mediaController.start();
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        videoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (seekCompletionListener != null) {
                    seekCompletionListener.mediaSeekCompleteEvent();
                }
            }
        });
        // The controller finds its parts in this view by id, so they must be in place first.
        mediaController = new CustomMediaController(activity, this, this);
    }

    /**
     * Builds the video, the pause picture, the control bar and the loading, brightness and volume
     * overlays, with the ids CustomMediaController looks for.
     */
    private void initView(Context context) {
        videoView = new IjkVideoView(context);
        videoView.setId(R.id.media_controller_video_view);
        addView(videoView, matchParent());

        MyImageView pauseImage = new MyImageView(context);
        pauseImage.setId(R.id.iv_media_controller_pause_image);
        pauseImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseImage.setVisibility(View.GONE);
        addView(pauseImage, matchParent());

        FrameLayout bar = new FrameLayout(context);
        bar.setId(R.id.media_controller_bar);
        bar.setVisibility(View.GONE);
        addView(bar, matchParent());

        LinearLayout topBar = row(context, R.id.ll_media_controller_top_bar);
        topBar.addView(button(context, R.id.fl_media_controller_top_back, 0, R.drawable.icon_expand_return));
        TextView fileName = text(context, R.id.tv_media_controller_file_name);
        fileName.setSingleLine(true);
        topBar.addView(fileName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(text(context, R.id.tv_media_controller_net_speed));
        ImageView wifiIcon = image(context, R.id.iv_media_controller_wifi_icon, 0);
        wifiIcon.setVisibility(View.GONE);
        topBar.addView(wifiIcon);
        ImageView mobileIcon = image(context, R.id.iv_media_controller_4g_icon, 0);
        mobileIcon.setVisibility(View.GONE);
        topBar.addView(mobileIcon);
        topBar.addView(button(context, R.id.fl_media_controller_collect, R.id.iv_media_controller_collect, R.drawable.ic_video_collection));
        topBar.addView(button(context, R.id.fl_media_controller_save, R.id.iv_media_controller_save, R.drawable.icon_video_save));
        topBar.addView(button(context, R.id.fl_media_controller_share, R.id.iv_media_controller_share, R.drawable.video_btn_collect_nor_btn_share_dis));
        topBar.addView(button(context, R.id.fl_media_controller_put, 0, 0));
        bar.addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout leftBar = new LinearLayout(context);
        leftBar.setId(R.id.ll_ac_left_bar);
        leftBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sign = new LinearLayout(context);
        sign.setId(R.id.ll_sign);
        leftBar.addView(sign, new LinearLayout.LayoutParams(dp(40), dp(40)));
        bar.addView(leftBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout centerBar = row(context, R.id.ll_media_controller_center_bar);
        centerBar.addView(button(context, R.id.fl_media_controller_return, R.id.iv_media_controller_return, R.drawable.icon_expand_return));
        centerBar.addView(button(context, R.id.fl_media_controller_play, R.id.iv_media_controller_play, R.drawable.selector_play3));
        centerBar.addView(button(context, R.id.fl_media_controller_next, R.id.iv_media_controller_next, R.drawable.icon_expand_next));
        bar.addView(centerBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageButton reload = new ImageButton(context);
        reload.setId(R.id.btn_reload);
        reload.setVisibility(View.GONE);
        bar.addView(reload, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottomBar = row(context, R.id.ll_media_controller_bottom_bar);
        bottomBar.addView(text(context, R.id.tv_media_controller_current_time));
        SeekBar seekBar = new SeekBar(context);
        seekBar.setId(R.id.sb_media_controller_progress);
        seekBar.setMax(100);
        // A fixed height: the controller enlarges it while the thumb is dragged.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, dp(10), 1));
        bottomBar.addView(text(context, R.id.tv_media_controller_all_time));
        bottomBar.addView(button(context, R.id.fl_media_controller_list, 0, 0));
        bottomBar.addView(button(context, R.id.fl_media_controller_play_list, 0, 0));
        bottomBar.addView(button(context, R.id.fl_media_controller_fullscreen, R.id.iv_media_controller_fullscreen, R.drawable.selector_full_screen));
        bar.addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(R.id.ll_media_controller_loading_circle);
        loading.setVisibility(View.GONE);
        loading.addView(image(context, R.id.iv_media_controller_xybb_loading, 0), new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout brightnessLayout = row(context, R.id.brightness_layout);
        brightnessLayout.setVisibility(View.GONE);
        brightnessLayout.addView(progress(context, R.id.brightness_seek), new LinearLayout.LayoutParams(dp(120), ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(brightnessLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout soundLayout = row(context, R.id.sound_layout);
        soundLayout.setVisibility(View.GONE);
        soundLayout.addView(image(context, R.id.sound, R.drawable.video_icon_audio));
        soundLayout.addView(progress(context, R.id.sound_seek), new LinearLayout.LayoutParams(dp(120), ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(soundLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout row(Context context, int id) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    private TextView text(Context context, int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextColor(Color.WHITE);
        text.setPadding(dp(4), 0, dp(4), 0);
        return text;
    }

    private ImageView image(Context context, int id, int drawable) {
        ImageView image = new ImageView(context);
        image.setId(id);
        if (drawable != 0) {
            image.setImageResource(drawable);
        }
        return image;
    }

    /**
     * A square touch area holding an icon; the icon gets imageId when it has one.
     */
    private FrameLayout button(Context context, int id, int imageId, int drawable) {
        FrameLayout button = new FrameLayout(context);
        button.setId(id);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        ImageView icon = image(context, imageId != 0 ? imageId : View.NO_ID, drawable);
        button.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return button;
    }

    private ProgressBar progress(Context context, int id) {
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(id);
        progress.setMax(100);
        return progress;
    }

    /**
     * The activity now showing the view; the control bar works for it.
     */
    public void setContext(BaseActivity activity) {
        this.activity = activity;
        mediaController.setContext(activity);
    }

    public void setMediaControllerContext(Context context) {
        mediaController.setContext(context);
    }

    public CustomMediaController getMediaController() {
        return mediaController;
    }

    /**
     * Opens the url and plays it from the start; seekTo right after it takes effect once the
     * media is ready, when the status listeners hear that it started.
     */
    public void start(String url) {
        videoView.setVideoPath(url);
        videoView.start();
    }

    /**
     * Pauses what plays, or plays again what is paused. The status listeners are not told:
     * PlaybackController, the caller, flips its own play state after this returns.
     */
    public void pause() {
        boolean playing = videoView.isPlaying();
        if (playing) {
            videoView.pause();
        } else {
            videoView.start();
        }
        mediaController.updateBtnPlayPause(!playing);
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void release() {
        videoView.release();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * In audio mode there is no picture to show, so the video surface is hidden.
     */
    public void setAudio(boolean isAudio) {
        videoView.setVisibility(isAudio ? View.INVISIBLE : View.VISIBLE);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        videoView.setVolume(leftVolume, rightVolume);
    }

    /**
     * The audio session of the player, for a Visualizer.
     */
    public int getMediaVisualizer() {
        return videoView.getAudioSessionId();
    }

    public void setOnCompletionListener(IMediaPlayListener.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayListener.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setSeekCompletionListener(MediaPlayListener listener) {
        seekCompletionListener = listener;
    }

    public void addOnPlayerStatusListener(OnPlayerStatusListener listener) {
        if (!listenerlist.contains(listener)) {
            listenerlist.add(listener);
        }
    }

    public ArrayList<OnPlayerStatusListener> getListenerlist() {
        return listenerlist;
    }

    public void removeAllOnPlayerStatusListener() {
        listenerlist.clear();
    }

    /**
     * Releases the player that background playback holds, if any.
     */
    public void stopBackgroundPlay() {
        MediaPlayerService.setPlayer(null);
    }

    /**
     * The view is one per process; once destroyed, the next getInstance builds a new one.
     */
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
    }

    public void setShowController(boolean isShowController) {
        mediaController.setShowController(isShowController);
    }

    public void setControllerVisible() {
        mediaController.setVisible();
    }

    /**
     * Passed on to CustomMediaController.updateControllerUi: true in portrait, where the full
     * screen button shows, false in landscape.
     */
    public void updateControllerUi(boolean isPortrait) {
        mediaController.updateControllerUi(isPortrait);
    }

    /**
     * Landscape plays full screen: the status bar of the activity is hidden, and shown again in
     * portrait.
     */
    public void onChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Turns the screen of the activity when the device is turned: when the device comes to stand
     * upright the screen goes to portrait, when it comes to lie on a side, to landscape. Only a
     * change of the device's position counts, so an orientation asked for by the full screen
     * button holds until the device is turned.
     */
    public void startOrientationListener(final Activity activity) {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationActivity = activity;
        orientationListener = new OrientationEventListener(activity) {
            private int lastRequested = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int requested;
                if (orientation < 30 || orientation > 330) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                } else if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
                    requested = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                } else {
                    return;
                }
                // The first reading only tells where the device is.
                if (lastRequested != -1 && lastRequested != requested) {
                    activity.setRequestedOrientation(requested);
                }
                lastRequested = requested;
            }
        };
        orientationListener.enable();
    }

    public void stopOrientationListener(Activity activity) {
        if (orientationListener != null && orientationActivity == activity) {
            orientationListener.disable();
            orientationListener = null;
            orientationActivity = null;
        }
    }

    public interface OnPlayerStatusListener {
        void onPlayerStartListener();

        void onPlayerPauseListener();
    }

    public interface MediaPlayListener {
        void mediaSeekCompleteEvent();
    }
}
