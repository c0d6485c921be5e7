package tv.miritia.csclient.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * A control bar over a player, shown and hidden on request; CustomMediaController is the one in
 * use.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
