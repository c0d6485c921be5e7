/*
 * Starts playback of a single event on top of BasePlayManager: playEntity resets the shared state,
 * empties the inherited play list, clears the timer and turns audio off, while completion only
 * flags that playback should continue.
 */
package tv.miritia.csclient.account;

import java.util.ArrayList;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.widget.media.IMediaPlayListener;

public class EventPlayer extends BasePlayManager implements IMediaPlayListener {
    private static EventPlayer instance;

    public void resetPlayList(EventEntity entity) {
        if (playList == null)
            playList = new ArrayList<>();
        else
            playList.clear();
    }

    public void playEntity(BaseEntity entity) {
        reset();
        // The cast throws ClassCastException for any entity that is not an EventEntity.
        EventEntity eventEntity = (EventEntity) entity;
        resetPlayList(eventEntity);
        onEntityUpdated(eventEntity);
        clearTimer();
        //channel set to without audio
        PlaybackController.getInstance().setAudio(false);
    }

    @Override
    protected String resolveUrl(PlayListInfo item) {
        return null;
    }

    public void onEntityUpdated(BaseEntity entity) {

    }


    @Override
    public void onComplete() {
        continueNeedPlay = true;
    }


}
