package tv.miritia.csclient.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.miritia.csclient.R;
import tv.miritia.csclient.mvp.ui.activity.base.BaseActivity;
import tv.miritia.csclient.services.MediaPlayerService;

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
        super(new MutableContextWrapper(activity));
        this.activity = activity;
        setBackgroundColor(Color.BLACK);
        initView(getContext());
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
     * Inflates the video, the pause picture, the control bar and the loading, brightness and
     * volume overlays, with the ids CustomMediaController looks for.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).cloneInContext(context).inflate(R.layout.view_video_play, this);
        videoView = (IjkVideoView) findViewById(R.id.media_controller_video_view);
    }

    /**
     * The activity now showing the view; the control bar works for it.
     */
    public void setContext(BaseActivity activity) {
        ((MutableContextWrapper) getContext()).setBaseContext(activity);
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
