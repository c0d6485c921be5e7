/*
 * Plays a list of PlayListInfo entries and advances through them by timer or on completion.
 * messageHandler runs two timers: what 1 is a tick every 5000 ms that, when autoPlay is on,
 * re-derives currentIndex from currentEntity, and what 2 fires when a program entry's duration has
 * elapsed and calls continuePlay. play builds the list and picks the starting index, beginPlay and
 * continuePlay schedule the duration timer, and onStateChanged pauses and resumes that timer by
 * tracking elapsed time. onComplete from the media player also advances to the next entry.
 */
package tv.miritia.csclient.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.widget.media.IMediaPlayListener;

public class PlaylistPlayer extends BasePlayManager implements IMediaPlayListener {

    /**
     * Wall-clock milliseconds at which the current duration-timer segment started.
     */
    private long playStartTime;
    private Message pendingMessage;
    /**
     * Milliseconds between playStartTime and the pause, which are subtracted from remainingTime on
     * resume.
     */
    private long pausedDuration;
    /**
     * Milliseconds still left of the current entry's duration when its timer was last scheduled.
     */
    private long remainingTime;
    private BaseEntity currentEntity;
    /**
     * Kept equal to currentIndex by updateCurrentIndex.
     */
    private int selectedIndex;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                     // Notifies onItemChanged only when the lookup moved the index.
                     if (autoPlay) {
                         int oldIndex = currentIndex;
                         updateCurrentIndex(currentEntity);
                         if (oldIndex != currentIndex && callback != null) {
                             callback.onItemChanged();
                         }
                     }

                    // Reschedules itself, so the tick keeps running until its messages are
                    // removed, for example by clearTimer.
                    messageHandler.sendEmptyMessageDelayed(1, 5000);
                    break;

                case 2:
                    // Senders always set obj to a string, either begin or continue.
                    Logger.d(logTag + "handleMessage: msg.obj===========" + msg.obj.toString());
                    continuePlay();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void reset() {
        super.reset();
        // Removes any pending tick first, so reset never leaves two tick chains running.
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, 5000);
    }

    public void play(BaseEntity entity) {
        // Stored even when null. A null entity then returns before reset, so the running timers
        // continue.
        currentEntity = entity;
        if (entity == null) {
            return;
        }

        reset();
        buildPlayList(entity);
        updateCurrentIndex(entity);
    }

    public void onEntityChanged(BaseEntity entity) {
        // Only content type 3 starts playback here.
        if (entity.getSptContentType() == 3) {
            beginPlay();
        }
    }

    @Override
    protected String resolveUrl(PlayListInfo playlistInfo) {
        // Entries with a weather id play the controller's news URL instead of their own play URL.
        if (GuideManager.getInstance().isWeatherId(playlistInfo.getItemId())) {
            return PlaybackController.getInstance().getNewsUrl();
        } else {
            return playlistInfo.getPlayUrl();
        }

    }

    @Override
    public boolean beginPlay() {
        // removeCallbacksAndMessages(null) also stops the what 1 tick, which restarts only on the
        // next reset.
        clearTimer();

        super.beginPlay();
        if (playList == null || playList.size() <= 0) {
            return false;
        }
        PlayListInfo currInfo = currentInfo;
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(currInfo.getIdRef());
        long duration = currInfo.getDuration();
        // Only a ProgramEntity with a positive duration gets an advance timer. For example, a
        // duration of 30 schedules continuePlay after 30000 ms.
        if (entity instanceof ProgramEntity && duration > 0) {
            pendingMessage = Message.obtain();
            pendingMessage.what = 2;
            pendingMessage.obj = "begin";
            messageHandler.sendMessageDelayed(pendingMessage, duration * 1000);
            playStartTime = System.currentTimeMillis();
            remainingTime = duration * 1000;
        }
        Logger.d(logTag + "beginPlay: playlistInfo.getDuration()=" + duration);

        return true;
    }

    @Override
    public void clearTimer() {
        if (messageHandler != null) {
            Logger.d(logTag + "clearTimer: .....");
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Copies the controller's playlist. When that playlist is empty, builds a single entry from
     * the guide item, or from the entity's idRef if no item is found.
     */
    public void buildPlayList(BaseEntity entity) {
        if (entity == null) {
            return;
        }
        ItemList item = GuideManager.getInstance().findItemList(entity.getItemId());

        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }
        List<PlayListInfo> list = PlaybackController.getInstance().getPlayList();
        if ( list != null ) {
            playList.addAll(list);
        }
        if (playList.size() == 0) {
            PlayListInfo playlistInfo = new PlayListInfo();
            String idRef = entity.getIdRef();
            if ( item != null ) {
                playlistInfo.setItemId(item.getId());
                playlistInfo.setIdRef(item.getIdRef());
                playlistInfo.setDuration(item.getDuration());
            } else {
                playlistInfo.setIdRef(entity.getIdRef());
            }
            // Both the URL and the event lookup use the entity's idRef, even when the entry's
            // idRef came from the guide item.
            String playUrl = GuideManager.getInstance().resolvePlayUrl(idRef);
            playlistInfo.setPlayUrl(playUrl);

            // Reuses entity for the event looked up by idRef. A null result leaves the entry
            // without a name, description or icon.
            entity = ProgramManager.getInstance().getEventEntity(idRef);
            if ( entity != null) {
                playlistInfo.setName(GuideManager.getInstance().pickName(entity.getNameInfos()));
                playlistInfo.setDesc(GuideManager.getInstance().pickDescription(entity.getDescriptionInfos()));
                playlistInfo.setIconUri(GuideManager.getInstance().pickIconUri(entity.getIconInfos()));
            }

            playList.add(playlistInfo);
        }
    }

    /**
     * Matches on itemId and falls back to 0 when nothing matches. TextUtils.equals treats two
     * nulls as equal, so an entity with no itemId matches the first entry that also has none.
     */
    public void updateCurrentIndex(BaseEntity entity) {
        if (entity == null) {
            return;
        }
        for (int i = 0; i < playList.size(); i++) {
            if (TextUtils.equals(playList.get(i).getItemId(), entity.getItemId())) {
                currentIndex = i;
                selectedIndex = i;
                return;
            }
        }
        currentIndex = 0;
        selectedIndex = 0;
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        if (currentInfo == null) {
            return;
        }
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(currentInfo.getIdRef());
        long duration = currentInfo.getDuration();
        if (entity instanceof ProgramEntity && duration > 0) {
            long pauseTime = System.currentTimeMillis();
            if (!isPlaying) {
                if (messageHandler.hasMessages(2)) {
                    messageHandler.removeMessages(2);
                    pausedDuration = pauseTime - playStartTime;
                    Logger.d(logTag + "doPauseResume: pauseTime=" + pauseTime + ",startTime=" + playStartTime + ",deltaTime=" + pausedDuration);
                }
            } else if (!messageHandler.hasMessages(2)) {
                pendingMessage = Message.obtain();
                pendingMessage.what = 2;
                pendingMessage.obj = "continue";
                remainingTime = remainingTime - pausedDuration;
                pausedDuration = 0;
                messageHandler.sendMessageDelayed(pendingMessage, remainingTime);
                Logger.d(logTag + "doPauseResume: playlistInfo.getDuration()-deltaTime=" + remainingTime);
                // The new segment starts at the resume time, so the next pause measures only the
                // time since this resume.
                playStartTime = pauseTime;
                Logger.d(logTag + "doPauseResume: pauseTime=" + pauseTime + ",startTime=" + playStartTime + ",deltaTime=" + pausedDuration);
            }
        }
    }

    /**
     * Stops playback and moves to the next entry, wrapping to 0 after the last. The next entry
     * starts at once only if the controller was playing, or was idle with continueNeedPlay already
     * true; otherwise playPending is set. A null entry ends the list and reports onListEnded.
     */
    @Override
    public void continuePlay() {
        if (playList == null || playList.size() == 0) {
            return;
        }

        Logger.d(logTag + "continuePlay: isContinueNeedPlay=" + continueNeedPlay);
        // When the controller is not idle, whether it is playing decides the flag, so a paused
        // controller leaves the next entry pending.
        if (!PlaybackController.getInstance().isIdle()) {
            continueNeedPlay = PlaybackController.getInstance().isPlaying();
        }
        PlaybackController.getInstance().stopPlayback(); // 停止

        currentIndex++;
        Logger.d(logTag + "continuePlay: currPlayIndex=" + currentIndex);
        Logger.d(logTag + "continuePlay:  playList.size()=" + playList.size());
        // For example, with 3 entries and index 2, the index becomes 3 and wraps to 0.
        if (currentIndex >= playList.size()) {
            currentIndex = 0;  // loop
        }
        PlayListInfo info = playList.get(currentIndex);
        if (info == null) {
            onListEnded();
            if (callback != null) {
                callback.onListEnded();
            }
            return;
        }

        currentInfo = info;
        String curr_url = resolveUrl(currentInfo);

        PlaybackController.getInstance().attachView();
        Logger.d(logTag + "continuePlay: isContinueNeedPlay=" + continueNeedPlay);
        if (continueNeedPlay) {
            PlaybackController.getInstance().play(curr_url);
            playPending = false;
            Logger.d(logTag + "isContinueNeedPlay: ....");
        } else {
            playPending = true;
        }
        currentUrl = curr_url;
        if (callback != null) {
            callback.onItemChanged();
        }
        // Reset to true after each advance, so later advances play unless the controller reports
        // it is not playing.
        continueNeedPlay = true;
        if (currentIndex >= playList.size()) {
            return;
        }
        BaseEntity entity = ProgramManager.getInstance().getEventEntity(info.getIdRef());
        long duration = info.getDuration();
        if (entity instanceof ProgramEntity && duration > 0) {
            // Removes the pending advance before scheduling a new one, so only one advance is
            // queued. Unlike beginPlay, the tick keeps running.
            messageHandler.removeMessages(2);
            pendingMessage = Message.obtain();
            pendingMessage.what = 2;
            pendingMessage.obj = "continue";
            messageHandler.sendMessageDelayed(pendingMessage, duration * 1000);
            playStartTime = System.currentTimeMillis();
            remainingTime = duration * 1000;
            Logger.d(logTag + "continuePlay: 继续播放");
        }
    }

    @Override
    public void onComplete() {
        if (currentInfo != null) {
            // The forced flag takes effect only when the controller is idle, because continuePlay
            // otherwise replaces it with the playing state.
            continueNeedPlay = true;
            continuePlay();
        }
    }
}
