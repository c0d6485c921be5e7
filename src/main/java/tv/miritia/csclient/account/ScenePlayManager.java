/*
 * Plays a scene's events as a timed list. Events arrive through the AccountManager listener
 * callbacks and are turned into PlayListInfo items. Playback is then driven by Handler messages:
 * what 1 calls continuePlay after a delay, and what 3 calls onSegmentEnd. Delays are item
 * durations times 1000, treated as milliseconds. setScene must come before setPlayAfterLoad, and
 * reset before events arrive so playList is not null. After finishScene, timers stay off until new
 * events load.
 */
package tv.miritia.csclient.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.SceneEntity;
import tv.miritia.csclient.mvp.model.entity.SceneEventEntity;
import tv.miritia.csclient.utils.ToastUtils;

public class ScenePlayManager extends BasePlayManager implements AccountManager.SceneEventListener {
    private SceneEntity scene;
    private Message playMessage;
    private Message durationMessage;
    private boolean loading;
    private SceneCallback listener;
    private boolean initialized;
    private boolean autoFinish;
    private boolean finished;
    private boolean playAfterLoad = true;
    private boolean registered;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so this object
     * must be created on a looper thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("ScenePlayManager", "handleMessage " + msg.what);
            switch (msg.what) {
                case 1:
                    // Requires msg.obj to be set; every what-1 message built here sets it.
                    Log.e("ScenePlayManager", "handleMessage: msg.obj===========" + msg.obj.toString());

                    continuePlay();

                    break;
                case 3:
                    onSegmentEnd();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setSceneCallback(SceneCallback listener) {
        this.listener = listener;
    }


    @Override
    public void reset() {
        super.reset();
        initialized = false;
        autoFinish = false;
        autoPlay = true;
        finished = false;
        Log.e("ScenePlayManager", "initialize: ....");

    }


    /**
     * Schedules timers whenever the list is non-empty, using currentInfo. With playDuration 20 and
     * duration 30, the advance fires at 20000 ms and the segment end at 30000 ms.
     */
    @Override
    public boolean beginPlay() {
        super.beginPlay();
        if (playList != null && playList.size() > 0) {
            PlayListInfo playInfo = currentInfo;

            playMessage = Message.obtain();
            playMessage.what = 1;
            playMessage.obj = "begin";
            handler.sendMessageDelayed(playMessage, playInfo.getPlayDuration() * 1000l);
            Log.e("ScenePlayManager", "beginPlay: playdur=" + playInfo.getPlayDuration() * 1000l);

            durationMessage = new Message();
            durationMessage.what = 3;
            handler.sendMessageDelayed(durationMessage, playInfo.getDuration() * 1000l);
            Log.e("ScenePlayManager", "beginPlay: 开始播放:dur=" + playInfo.getDuration() * 1000l);
            return true;
        }
        return false;
    }

    @Override
    protected String resolveUrl(PlayListInfo info) {
        return info.getPlayUrl();
    }

    /**
     * Records whether the player is playing, so the next item only auto-starts if this one was
     * running. When the player is idle, the previous value is kept.
     */
    @Override
    public void continuePlay() {
        Log.e("ScenePlayManager", "continuePlay: isContinueNeedPlay=" + continueNeedPlay);
        if (!PlaybackController.getInstance().isIdle()) {
            continueNeedPlay = PlaybackController.getInstance().isPlaying();
        }
        super.continuePlay();
        // Reset after the advance, so later callers see true unless the player state overrides it.
        continueNeedPlay = true;
        if (finished) return;
        // Past the end no new timer is scheduled, which ends the chain.
        if (currentIndex >= playList.size()) {
            return;
        }
        // Removing pending what-1 messages keeps at most one advance queued.
        handler.removeMessages(1);
        playMessage = Message.obtain();
        playMessage.what = 1;
        playMessage.obj = "continue";
        Log.e("ScenePlayManager", "continuePlay: 继续播放");

        // Later items use getDuration for the advance delay, not the playDuration used by
        // beginPlay.
        handler.sendMessageDelayed(playMessage, currentInfo.getDuration() * 1000l);

    }

    @Override
    public void onComplete() {
        restartCurrent();
    }

    /**
     * Rewinds and cancels every pending message.
     */
    @Override
    protected void onListEnded() {
        currentIndex = 0;
        clearTimer();

    }

    @Override
    protected void onSegmentEnd() {
        // Toggles the player, pausing it when it is running.
        PlaybackController.getInstance().playOrPause();
        if (callback != null) callback.onSegmentReached();
    }

    @Override
    public void playAt(int index) {

        // Ignored after finishScene. Afterward it reschedules the advance from currentInfo's
        // duration.
        if (finished) return;
        super.playAt(index);
        handler.removeMessages(1);
        playMessage = Message.obtain();
        playMessage.what = 1;
        playMessage.obj = "playat";
        handler.sendMessageDelayed(playMessage, currentInfo.getDuration() * 1000l);
    }


    @Override
    public void clearTimer() {
        if (handler != null) {
            Log.e("ScenePlayManager", "clearTimer: .....");
            // A null token removes every pending message and callback, including the segment-end
            // message.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets finished, which blocks playAt and stops continuePlay from rescheduling until
     * onEventsLoaded clears it.
     */
    public void finishScene() {
        boolean autoDelete = autoFinish;
        currentIndex = 0;
        clearTimer();
        finished = true;
        Log.e("ScenePlayManager", "finishScene: ......");
    }

    /**
     * Stores the flag and requests the scene's data, passing this object as the listener.
     * registered chooses a details fetch or an events fetch, and both need setScene first.
     */
    public void setPlayAfterLoad(boolean playAfterLoad) {
        this.playAfterLoad = playAfterLoad;
        if (registered) {
            AccountManager.getInstance().setDetailListener(this);
            AccountManager.getInstance().fetchSceneEventDetails(scene.getSceneId());
        } else {
            AccountManager.getInstance().setEventListener(this);
            AccountManager.getInstance().fetchSceneEvents(scene.getSceneId());
        }
    }

    private void showPlayError() {
        // Silent on the player's first run. Newly created custom scenes get a different message.
        if (PlaybackController.getInstance().isFirstRun()) return;
        if (scene.getSceneType() == SceneEntity.SCENE_TYPE_CUSTOM && scene.isSceneJustCreate()) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.choice_tag_no_content));
        } else {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.scent_can_not_play));
        }
    }

    public void setScene(SceneEntity entity) {
        this.scene = entity;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    /**
     * Rebuilds playList in place, so the list must already exist. Timers are cancelled and
     * finished is cleared before the listener is told and playback optionally begins.
     */
    @Override
    public void onEventsLoaded(List<SceneEventEntity> events) {
        this.loading = true;
        playList.clear();
        for (SceneEventEntity entity : events) {
            PlayListInfo info = new PlayListInfo();
            info.setName(entity.getProgramName());
            info.setIconUrl(GuideManager.getInstance().resolveIconById(entity.getServiceUri()));
            info.setDesc(entity.getName());
            info.setDuration(entity.getDuration());

            info.setPlayDuration(entity.getPlayDuration());
            // The service URI becomes idRef so that checkPlayable can look the item up in the BFP
            // map.
            info.setIdRef(entity.getServiceUri());
            String playUrl = GuideManager.getInstance().resolvePlayUrl(entity.getServiceUri());
            // Falls back to the event's own URL when the guide has none for the service.
            if (TextUtils.isEmpty(playUrl)) {
                playUrl = entity.getPlayUrl();
            }
            info.setPlayUrl(playUrl);
            playList.add(info);
        }
        clearTimer();
        finished = false;

        if (listener != null) {
            listener.onEventsLoaded(events);
        }
        if (playAfterLoad) {
            beginPlay();
        }
    }

    @Override
    public void onError(String msg) {
        // Clears the loading flag, shows a toast suited to the scene type, and passes the message
        // on.
        this.loading = false;
        showPlayError();

        if (listener != null) {
            listener.onLoadError(msg);
        }
    }

    public interface SceneCallback {
        void onEventsLoaded(List<SceneEventEntity> list);

        void onLoadError(String msg);
    }

}
