/*
 * Wraps one IjkMediaPlayer at a time behind a small state machine: currentState follows what the
 * player has reported, and targetState records what callers asked for. This lets start(), pause()
 * and seekTo() be called while the player is still preparing, and preparedListener applies them
 * then. setVideoPath releases the old player, builds a new one, hands it to MediaPlayerService and
 * wires the private forwarding listeners. Those listeners update the two states and pass events on
 * to whatever listeners were set from outside. The TextureView's surface is attached to the player
 * whenever both exist, in whichever order they appear.
 */
package tv.miritia.csclient.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.miritia.csclient.services.MediaPlayerService;

/**
 * Plays one path at a time with an IjkMediaPlayer drawn on a TextureView. Calls made before the
 * player is prepared are remembered: start() plays once prepared, and seekTo() seeks then.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * The states in which the player may be driven are PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED; isInPlaybackState tests for them.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Null before the first setVideoPath and after release(); each method that calls it first
     * checks for null or goes through isInPlaybackState.
     */
    private IMediaPlayer mediaPlayer;
    private final TextureView textureView;
    /**
     * Null until the TextureView has a SurfaceTexture, and null again after that texture is
     * destroyed. setVideoPath passes whatever it holds, so a player created earlier gets its
     * surface in onSurfaceTextureAvailable.
     */
    private Surface surface;
    // currentState is where the player is; targetState is where the caller wants it to be.
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * A position in ms asked for before the player could seek; 0 means none, so a pending seek to
     * 0 is simply not replayed.
     */
    private int seekWhenPrepared;
    /**
     * The last percent reported by the buffering listener; setVideoPath sets it back to 0 for each
     * path.
     */
    private int bufferPercentage;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is detached before the surface is released, so it does not keep
                // drawing into a released surface.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops any player this view holds and starts preparing a new one on the path.
     */
    public void setVideoPath(String path) {
        // Releasing first also resets both states to IDLE, so a pending start or pause from the
        // previous path does not carry over.
        release();
        seekWhenPrepared = 0;
        bufferPercentage = 0;
        mediaPlayer = new IjkMediaPlayer();
        // The service holds the player while the app is in the background, so it plays on there;
        // VideoPlayView.stopBackgroundPlay lets it go.
        MediaPlayerService.startService(getContext());
        MediaPlayerService.setPlayer(mediaPlayer);
        // The private listener fields are already set here, because Java runs all field
        // initializers before any constructor or method body.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        // The surface may still be null here; onSurfaceTextureAvailable attaches it later.
        mediaPlayer.setSurface(surface);
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once, and preparedListener runs when the player is ready.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to set the source is reported through the same errorListener path as
            // player errors, with MEDIA_ERROR_UNKNOWN.
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state becomes PREPARED before the queued requests are replayed, so seekTo and
            // start pass isInPlaybackState and act on the player instead of queueing again.
            // Example: seekTo(5000) then start() while preparing leave seekWhenPrepared at 5000
            // and targetState at PLAYING. Here the player seeks to 5000, the pending seek is
            // cleared, and then the player starts.
            currentState = STATE_PREPARED;
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // PLAYBACK_COMPLETED still counts as a playback state, so start() and seekTo() act on
            // the player at once afterwards.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            // The error state takes the view out of isInPlaybackState. Until the next
            // setVideoPath, start and seek do nothing to the player and the position and duration
            // read 0.
            targetState = STATE_ERROR;
            // Without an outside listener the error is reported as not handled.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    /**
     * True from PREPARED onward (PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED), but only while a
     * player exists.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // The target is set even when the call could not act yet, so preparedListener starts
        // playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Pausing only when the player reports that it is playing keeps a merely prepared or
        // completed player from being marked PAUSED.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Setting the target while still preparing cancels an earlier start(): preparedListener
        // will then not start the player.
        targetState = STATE_PAUSED;
    }

    /**
     * Stops the player but keeps it; release() frees it.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // With the player kept but the state IDLE, isInPlaybackState is false. start() and
        // seekTo() then only record targets, and the position queries return 0.
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the reference makes the null checks elsewhere treat the view as empty.
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * True while playing, and also while preparing a path that start() was called for.
     */
    public boolean isPlaying() {
        if (isInPlaybackState()) {
            return mediaPlayer.isPlaying();
        }
        // Example: setVideoPath followed by start() gives PREPARING with a target of PLAYING, so
        // this returns true before the first frame.
        return currentState == STATE_PREPARING && targetState == STATE_PLAYING;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // Once applied, the pending seek is cleared, so it is not replayed after a later
            // prepare.
            seekWhenPrepared = 0;
        } else {
            // Outside a playback state the position is kept for preparedListener; a later call
            // replaces an earlier one.
            seekWhenPrepared = msec;
        }
    }

    /**
     * In ms; 0 until the player is prepared.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            // The player reports the position as a long in ms, and it is narrowed to int here.
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * In ms; 0 until the player is prepared.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getBufferPercentage() {
        // After stopPlayback the last reported value is kept; after release it reads 0.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /**
     * The picture now shown, or null when nothing has been drawn.
     */
    public Bitmap getBitmap() {
        return textureView.getBitmap();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public int getAudioSessionId() {
        // 0 stands for no session when no player exists.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}
