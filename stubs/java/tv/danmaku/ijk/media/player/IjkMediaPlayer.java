// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which is not served: a player device that decodes nothing.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

/**
 * Plays no sound and draws no picture, but goes through a player's states in time: prepareAsync
 * reports onPrepared from the main looper, the position advances with SystemClock.uptimeMillis
 * while started, and OnCompletionListener fires when the position reaches the duration.
 * <p>
 * The duration is the {@code duration=<ms>} query parameter of the data source URL when it has
 * one, otherwise a fixed 30 s (DEFAULT_DURATION_MS). An empty data source fails to prepare with
 * MEDIA_ERROR_UNKNOWN.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final long DEFAULT_DURATION_MS = 30 * 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_END = 8;
    private static final int STATE_ERROR = 9;

    /**
     * Every callback here runs on the main looper, whatever thread created the player, whereas
     * ijkplayer delivers its events on the looper of the creating thread when that thread has one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private String dataSource;
    private long duration;
    // While started, the position is this plus the time since anchorTime.
    private long position;
    private long anchorTime;
    private boolean renderingReported;
    private Surface surface;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Loads no native library and sets no player options, unlike ijkplayer's constructor, which
     * loads its native libraries first.
     */
    public IjkMediaPlayer() {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        state = STATE_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(dataSource)) {
                    state = STATE_ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                duration = parseDuration(dataSource);
                position = 0;
                renderingReported = false;
                state = STATE_PREPARED;
                // Nothing is fetched, so the whole stream counts as buffered.
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private static long parseDuration(String path) {
        Uri uri = Uri.parse(path);
        if (uri.isHierarchical()) {
            String value = uri.getQueryParameter("duration");
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    return DEFAULT_DURATION_MS;
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }

    @Override
    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            position = 0;
        }
        anchorTime = SystemClock.uptimeMillis();
        state = STATE_STARTED;
        handler.removeCallbacks(completionTask);
        // Completion comes from a timer here rather than from decoding reaching the end. For
        // example, with a 30000 ms duration and playback resumed at 12000 ms, completionTask runs
        // 18000 ms later and sets the position to the duration.
        handler.postDelayed(completionTask, duration - position);
        if (!renderingReported) {
            renderingReported = true;
            // Sound always starts; a picture only when there is a surface to draw it on.
            postInfo(MEDIA_INFO_AUDIO_RENDERING_START);
            if (surface != null) {
                postInfo(MEDIA_INFO_VIDEO_RENDERING_START);
            }
        }
    }

    private void postInfo(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(IjkMediaPlayer.this, what, 0);
                }
            }
        });
    }

    @Override
    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        position = getCurrentPosition();
        state = STATE_PAUSED;
        handler.removeCallbacks(completionTask);
    }

    @Override
    public void stop() {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
        }
        state = STATE_STOPPED;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_END;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) {
        if (state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        anchorTime = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
        if (state == STATE_STARTED) {
            handler.removeCallbacks(completionTask);
            handler.postDelayed(completionTask, duration - position);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        switch (state) {
            case STATE_STARTED:
                return Math.min(duration, position + SystemClock.uptimeMillis() - anchorTime);
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
            case STATE_STOPPED:
                return position;
            default:
                return 0;
        }
    }

    @Override
    public long getDuration() {
        switch (state) {
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
            case STATE_STOPPED:
                return duration;
            default:
                return 0;
        }
    }

    /**
     * Both arguments are ignored here, whereas ijkplayer scales its audio output by them.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // No sound is made, so there is nothing to scale.
    }

    /**
     * Fixed at 0 in this stub, whereas ijkplayer reports the session id of its own audio output.
     */
    @Override
    public int getAudioSessionId() {
        // No session of its own; 0 is the output mix.
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
