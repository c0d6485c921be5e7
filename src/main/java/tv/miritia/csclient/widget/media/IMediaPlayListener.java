package tv.miritia.csclient.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implemented by the player modules. onComplete2 is called when the item that plays ends; a
 * module with nothing to do then (a live channel never ends) keeps the default.
 */
public interface IMediaPlayListener {
    default void onComplete2() {
    }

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
