/*
 * Plays a list of PlayListInfo items one at a time through the PlaybackController singleton, with
 * currentIndex choosing the item. Each navigation method resolves a URL through the subclass's
 * resolveUrl, usually stops the player, attaches the view and plays, then records currentUrl and
 * tells the PlayCallback. beginPlay and playAt first pass the item through checkPlayable, which
 * can refuse it or rewrite its play URL. setPlayList or reset must run before navigation, because
 * continuePlay, playPrevious and playNext read playList without a null check.
 */
package tv.miritia.csclient.account;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.mvp.model.entity.ItemBFPInfo;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.network.CinemaProgressResponse;
import tv.miritia.csclient.mvp.model.entity.sg.bean.BFPInfo;
import tv.miritia.csclient.utils.AppUtils;
import tv.miritia.csclient.utils.ToastUtils;

import com.orhanobut.logger.Logger;

public abstract class BasePlayManager {
    /**
     * Starts with the runtime subclass's simple name, so log lines show which manager wrote them.
     */
    protected String logTag = getClass().getSimpleName() + " ";
    /**
     * Static, so one value is shared by every instance of every subclass; playAt compares against
     * it, so a URL started by another manager also counts as the one playing.
     */
    protected static String currentUrl;
    protected List<PlayListInfo> playList;
    protected PlayCallback callback;
    /**
     * Set when continuePlay moves to an item without starting it; playAt then forces a restart
     * even for the same URL, and restartCurrent clears it.
     */
    protected boolean playPending;
    protected int currentIndex;
    protected boolean autoPlay;
    /**
     * Read by continuePlay to decide whether the new item starts at once; subclasses set it.
     */
    protected boolean continueNeedPlay;
    /**
     * The last item handed to the player; it can differ from playList.get(currentIndex), because
     * playAt moves the index before checkPlayable may refuse the item.
     */
    protected PlayListInfo currentInfo;

    /**
     * Rewinds to the first item and makes sure a list exists, keeping any items already in it.
     */
    public void reset() {
        currentIndex = 0;
        if (playList == null) {
            playList = new ArrayList<>();
        }
    }

    public boolean beginPlay() {
        Logger.d(logTag + "beginPlay: currPlayIndex=" + currentIndex);
        if (playList != null && playList.size() > 0) {
            // Requires currentIndex to be inside the list; after continuePlay runs past the end,
            // the index equals the list size.
            PlayListInfo info = playList.get(currentIndex);
            Logger.d(logTag + "beginPlay: playList=" + playList);
            Logger.d(logTag + "beginPlay: playListInfo=" + info + ",playList.size()=" + playList.size());
            if (info == null) return false;
            currentInfo = info;
            // checkPlayable may overwrite the item's play URL, so resolveUrl must run after it.
            if (!checkPlayable(currentInfo.getIdRef(), info)) return false;
            String sourceUrl = resolveUrl(currentInfo);
            // Only beginPlay falls back to the item's stored URL when resolveUrl gives an empty
            // one.
            if (TextUtils.isEmpty(sourceUrl)) {
                sourceUrl = currentInfo.getPlayUrl();
            }
            // Stopping before attach and play tears down the previous stream first.
            PlaybackController.getInstance().stopPlayback();
            PlaybackController.getInstance().attachView();
            PlaybackController.getInstance().play(sourceUrl);
            currentUrl = sourceUrl;
            if (callback != null) callback.onPlayStarted();
            return true;
        }
        return false;
    }

    protected abstract String resolveUrl(PlayListInfo info);

    /**
     * Advances one item. Past the end it returns after stopping, leaving currentIndex equal to the
     * size with no callback. A null entry is treated as the end of the list.
     */
    public void continuePlay() {
        PlaybackController.getInstance().stopPlayback();
        currentIndex++;
        Logger.d(logTag + "continuePlay: currPlayIndex=" + currentIndex);
        Logger.d(logTag + "continuePlay:  playList.size()=" + playList.size());
        if (currentIndex >= playList.size()) {
            return;
        }
        PlayListInfo info = playList.get(currentIndex);
        if (info == null) {
            onListEnded();
            if (callback != null) callback.onListEnded();
            return;
        }
        currentInfo = info;
        String sourceUrl = resolveUrl(currentInfo);
        PlaybackController.getInstance().attachView();
        Logger.d(logTag + "continuePlay: isContinueNeedPlay=" + continueNeedPlay);
        // When false, the item is switched without starting, and playPending tells a later playAt
        // to restart it.
        if (continueNeedPlay) {
            PlaybackController.getInstance().play(sourceUrl);
            playPending = false;
            Logger.d(logTag + "isContinueNeedPlay: ....");
        } else {
            playPending = true;
        }
        currentUrl = sourceUrl;
        if (callback != null) callback.onItemChanged();
    }

    /**
     * currentIndex is updated before checkPlayable, so a refused item still moves the index
     * without changing playback.
     */
    public void playAt(int index) {
        if (index < 0 || playList == null || index >= playList.size()) return;
        PlayListInfo info = playList.get(index);
        if (info == null) return;
        currentIndex = index;
        if (!checkPlayable(info.getIdRef(), info)) return;
        String sourceUrl = resolveUrl(info);
        // A null URL or a pending start always counts as a change. The same URL keeps the running
        // stream, but listeners are still told the item changed.
        boolean changed = playPending || currentInfo == null || sourceUrl == null || !sourceUrl.equals(currentUrl);
        // Assigned before the branch, so currentInfo follows the new item even when the stream is
        // kept.
        currentInfo = info;
        if (changed) {
            PlaybackController.getInstance().stopPlayback();
            PlaybackController.getInstance().attachView();
            PlaybackController.getInstance().play(sourceUrl);
            currentUrl = sourceUrl;
            playPending = false;
        }
        if (callback != null) callback.onItemChanged();
    }

    /**
     * Restarts the same item instead of advancing, which loops it.
     */
    public void onComplete() {
        Logger.d(logTag + "onComplete: 11111111111");
        restartCurrent();
    }

    /**
     * Uses currentInfo rather than the list index, and plays without calling stopPlayback first; a
     * null currentInfo is handled as the end of the list.
     */
    public void replayCurrent() {
        PlayListInfo info = currentInfo;
        if (info == null) {
            onListEnded();
            if (callback != null) callback.onListEnded();
            return;
        }
        currentInfo = info;
        String sourceUrl = resolveUrl(currentInfo);
        PlaybackController.getInstance().attachView();
        PlaybackController.getInstance().play(sourceUrl);
        currentUrl = sourceUrl;
        if (callback != null) callback.onItemChanged();
    }

    public void playCurrent() {
        replayCurrent();
    }

    /**
     * Decrements first and undoes it on underflow: index 0 becomes -1, the toast shows, and the
     * index returns to 0.
     */
    public void playPrevious() {
        currentIndex--;
        Logger.d(logTag + "playPreOne:currPlayIndex= " + currentIndex);
        if (currentIndex < 0) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_not_return));
            currentIndex++;
            return;
        }
        PlayListInfo info = playList.get(currentIndex);
        if (info == null) {
            onListEnded();
            if (callback != null) callback.onListEnded();
            return;
        }
        currentInfo = info;
        String sourceUrl = resolveUrl(currentInfo);
        PlaybackController.getInstance().stopPlayback();
        PlaybackController.getInstance().attachView();
        PlaybackController.getInstance().play(sourceUrl);
        currentUrl = sourceUrl;
        if (callback != null) callback.onItemChanged();
    }

    /**
     * With 3 items at index 2, the index becomes 3, which is not less than the size, so it goes
     * back to 2 and a toast is shown.
     */
    public void playNext() {
        currentIndex++;
        Logger.d(logTag + "playNextOne: currPlayIndex=" + currentIndex);
        if (currentIndex >= playList.size()) {
            currentIndex--;
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.text_toast_not_next));
            return;
        }
        PlayListInfo info = playList.get(currentIndex);
        if (info == null) {
            onListEnded();
            if (callback != null) callback.onListEnded();
            return;
        }
        currentInfo = info;
        String sourceUrl = resolveUrl(currentInfo);
        PlaybackController.getInstance().stopPlayback();
        PlaybackController.getInstance().attachView();
        PlaybackController.getInstance().play(sourceUrl);
        currentUrl = sourceUrl;
        if (callback != null) callback.onItemChanged();
    }

    public void onStateChanged(boolean state) {
    }

    /**
     * With 3 items at index 1, 1 + 1 = 2 is less than 3, so the result is true.
     */
    public boolean hasNext() {
        return playList != null && playList.size() > 0 && currentIndex + 1 < playList.size();
    }

    /**
     * Ignores the list; true for any index of 1 or more.
     */
    public boolean hasPrevious() {
        return currentIndex - 1 >= 0;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public List<PlayListInfo> getPlayList() {
        return playList;
    }

    public void setPlayList(List<PlayListInfo> playList) {
        this.playList = playList;
    }

    /**
     * The hook methods here do nothing; subclasses override them.
     */
    protected void onListEnded() {}

    protected void onSegmentEnd() {

    }

    public void clearTimer() {
    }

    /**
     * Reads the list at currentIndex rather than the currentInfo field, and returns null when the
     * index is out of range.
     */
    public PlayListInfo getCurrentInfo() {
        if (playList != null && playList.size() > 0 && currentIndex < playList.size()) {
            return playList.get(currentIndex);
        }
        return null;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlayPending() {
        return playPending;
    }

    public void setPlayPending(boolean playPending) {
        this.playPending = playPending;
    }

    public interface PlayCallback {
        void onPlayStarted();

        void onItemChanged();

        void onSegmentReached();

        void onListEnded();
    }

    /**
     * Bounds-checks the index, replays the item from the start, and clears playPending.
     */
    public void restartCurrent() {
        Logger.d(logTag + "reStart: currPlayIndex=" + currentIndex);
        if (currentIndex < 0 || playList == null || currentIndex >= playList.size()) {
            return;
        }
        PlayListInfo info = playList.get(currentIndex);
        if (info == null) return;
        String url = resolveUrl(info);
        currentInfo = info;
        PlaybackController.getInstance().stopPlayback();
        PlaybackController.getInstance().attachView();
        PlaybackController.getInstance().play(url);
        currentUrl = url;
        setPlayPending(false);
        if (callback != null) callback.onItemChanged();
    }

    /**
     * Lets items through when idRef is empty or not in the BFP map. A listed item needs local
     * mode, loaded cinema progress with non-empty VOD percentages, and an ItemBFPInfo. Each
     * refusal shows a toast, and a null map shows a network error.
     */
    private boolean checkPlayable(String idRef, PlayListInfo info) {
        if (TextUtils.isEmpty(idRef)) return true;
        LinkedHashMap<String, BFPInfo> bfpMap = ProgramManager.getInstance().getBfpMap();
        if (bfpMap == null) {
            AppUtils.showNetError();
            return false;
        }
        BFPInfo bfpInfo = bfpMap.get(idRef);
        if (bfpInfo == null) return true; // 不在BFP列表内，直接播放
        if (!HostManager.getInstance().isLocalMode()) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.invalid_play_address));
            return false;
        }
        CinemaProgressResponse resp = CinemaProgressManager.getInstance().getCinemaProgress();
        if (resp == null || resp.getVodPercentages().size() == 0) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.loading));
            return false;
        }
        ItemBFPInfo itemBFPInfo = CinemaProgressManager.getInstance().getItemBfpInfo(idRef);
        if (itemBFPInfo == null) {
            ToastUtils.showShortToast(MiritiaApplication.appContext.getString(R.string.invalid_play_address));
            return false;
        }
        // Mutates the shared list item, so a resolveUrl that reads getPlayUrl returns this URL
        // from now on.
        info.setPlayUrl(itemBFPInfo.getPlayUrl());
        return true;
    }
}
