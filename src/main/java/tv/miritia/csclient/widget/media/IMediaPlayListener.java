package tv.miritia.csclient.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implemented by the player modules; its nested listeners are told by VideoPlayView.
 */
public interface IMediaPlayListener {
    /**
     * Told by VideoPlayView when the media reaches its end.
     */
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    /**
     * Told by VideoPlayView when the player fails; what and extra are the player's codes.
     */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
