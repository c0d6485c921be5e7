/*
 * Plays a list of entries one after another through the shared PlaybackController. It moves to the
 * next entry each time one completes, and tells a callback when the current item changes or the
 * list runs out.
 */
package tv.miritia.csclient.account;

import android.util.Log;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.widget.media.IMediaPlayListener;

public class PlayListPlayer extends BasePlayManager implements IMediaPlayListener {

    /**
     * Loads the list from PlaybackController, then resets state and clears the timer before
     * beginPlay starts playback.
     */
    public void onEntityReady(BaseEntity entity) {
        // The list is the one cached with the entity; it plays from its first entry.
        this.setPlayList(PlaybackController.getInstance().getPlayList());
        this.reset();
        this.clearTimer();
        this.beginPlay();
    }
    @Override
    public void onComplete() {
        continueNeedPlay=true;
        continuePlay();
    }

    @Override
    public void continuePlay() {
        PlaybackController.getInstance().stopPlayback();
        this.currentIndex++;
        Log.e("EventManager", "continuePlay: currPlayIndex="+this.currentIndex);
        Log.e("EventManager", "continuePlay:  playList.size()="+this.playList.size());
        if(this.currentIndex >=this.playList.size()) {
            this.playPending = true;
            this.currentIndex--;
            if(this.callback != null) {
                this.callback.onListEnded();
            }
        } else {
            PlayListInfo listInfo = this.playList.get(this.currentIndex);
            if(listInfo == null) {
                this.onListEnded();
                if(this.callback != null) {
                    this.callback.onListEnded();
                }
            } else {
                this.currentInfo = listInfo;
                String selectedUrl = this.resolveUrl(listInfo);
                PlaybackController.getInstance().attachView();
                Log.e("EventManager", "continuePlay: isContinueNeedPlay="+this.continueNeedPlay);
                // When continueNeedPlay is false, the next item is only selected and its URL
                // recorded; playPending stays true so later code knows playback still has to be
                // started.
                if(this.continueNeedPlay) {
                    PlaybackController.getInstance().play(selectedUrl);
                    this.playPending = false;
                    Log.e("EventManager", "isContinueNeedPlay: ....");
                } else {
                    this.playPending = true;
                }

                this.currentUrl = selectedUrl;
                if(this.callback != null) {
                    this.callback.onItemChanged();
                }
            }
        }
    }

    @Override
    protected String resolveUrl(PlayListInfo listInfo) {
        return listInfo.getPlayUrl();
    }


}
