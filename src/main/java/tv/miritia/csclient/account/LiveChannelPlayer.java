/*
 * loadEntity looks up the channel's schedule in ProgramManager, keyed by the SG service id or else
 * the id ref. It fills the inherited play list with one day's events and sets currentIndex to the
 * event airing now. reset re-arms a handler message that recomputes currentIndex, fires
 * callback.onItemChanged when the index moves, and keeps rescheduling itself while autoPlay is
 * false. resolveUrl swaps in the news URL for weather items.
 */
package tv.miritia.csclient.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ItemList;
import tv.miritia.csclient.utils.DateUtils;
import tv.miritia.csclient.utils.LogUtils;
import tv.miritia.csclient.utils.ScheduleHelper;
import tv.miritia.csclient.widget.media.IMediaPlayListener;

/**
 * Plays the current day's schedule of a live channel and refreshes the current event every 5 seconds.
 */
public class LiveChannelPlayer extends BasePlayManager implements IMediaPlayListener {

    private int currentEventIndex;
    private BaseEntity currentEntity;

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 11: periodic refresh of the current live event
            if (msg.what == 11) {
                // With autoPlay set, the message returns without rescheduling, so the refresh loop
                // stops until reset posts it again.
                if (autoPlay)
                    return;
                LogUtils.debugWithTag(logTag, "MESSAGE_UPDATE_LIVE");
                // Keeping the previous index lets the callback fire only when the airing event
                // changes, not on every 5-second tick.
                int lastIndex = currentIndex;
                updateCurrentEvent(currentEntity);
                if (lastIndex != currentIndex) {
                    if (callback != null)
                        callback.onItemChanged();
                }
                updateHandler.sendEmptyMessageDelayed(11, 5000);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void reset() {
        super.reset();
        // Pending messages are removed first so only one refresh chain exists; otherwise each
        // reset would add another 5-second loop.
        updateHandler.removeMessages(11);
        updateHandler.sendEmptyMessageDelayed(11, 5000);

    }

    public void loadEntity(BaseEntity entity) {
        // The entity is stored before the null check, so a null entity makes later refresh ticks
        // return early in updateCurrentEvent.
        currentEntity = entity;
        if (entity == null)
            return;
        reset();
        //query playUrl
        buildPlayList(entity);
        updateCurrentEvent(entity);
        //channel set to without audio
        if (entity.getSptContentType() == 2) {
            PlaybackController.getInstance().setAudio(false);
        }
    }

    public void onEntityUpdated(BaseEntity entity) {
        // Only content type 3 starts playback on an entity update.
        if (entity.getSptContentType() == 3) {
            beginPlay();
        }
    }

    @Override
    protected String resolveUrl(PlayListInfo item) {
        // Weather items play the controller's news URL instead of their own play URL.
        if (GuideManager.getInstance().isWeatherId(item.getItemId())) {
            return PlaybackController.getInstance().getNewsUrl();
        }
        return item.getPlayUrl();
    }

    @Override
    public boolean beginPlay() {
        clearTimer();
        super.beginPlay();
        // Reports success regardless of the base beginPlay result.
        return true;
    }

    @Override
    public void clearTimer() {
        if (updateHandler != null) {
            Logger.d(logTag + "clearTimer: .....");
        }
    }


    public void buildPlayList(BaseEntity entity) {
        if (entity == null)
            return;
        ItemList itemList = GuideManager.getInstance().findItemList(entity.getItemId());
        String sgServiceId = entity.getServiceSgId();
        // Falls back to the id ref when the SG service id is null or empty, the same key rule
        // updateCurrentEvent uses.
        String schedleId = sgServiceId;
        if (TextUtils.isEmpty(sgServiceId)) {
            schedleId = entity.getIdRef();
        }
        ProgramEntity program = ProgramManager.getInstance().getProgram(schedleId);
        if (program == null)
            return;
        // The list is cleared only after a program is found, so a failed lookup leaves the
        // previous list intact.
        if (playList == null)
            playList = new ArrayList<>();
        else
            playList.clear();
        List<EventEntity> programEventEntities = program.getEventEntities();
        int dayCount = ScheduleHelper.getDayCount(program);
        int dayStartIndex = ScheduleHelper.getDayStartIndex(dayCount);
        // A value of -1 means no day start was found, and the first event then serves as the
        // reference day.
        if (dayStartIndex == -1) {
            dayStartIndex = 0;
        }
        if (programEventEntities != null && programEventEntities.size() > 0) {

            // Each event's start time is reduced to month and day and compared with the reference
            // event at dayStartIndex. Only same-day events are added, e.g. with reference 03.14 an
            // event at 03.14 23:00 is kept and one at 03.15 00:30 is dropped.
            for (EventEntity eventEntity : programEventEntities) {
                final EventEntity eventEntity1 = programEventEntities.get(dayStartIndex);
                String string = GuideManager.getInstance().formatStartTime(eventEntity1.getPresentationWindows());
                String s = GuideManager.getInstance().formatStartTime(eventEntity.getPresentationWindows());
                Date date1 = DateUtils.parse(string, "yyyy-MM-dd HH:mm:ss");
                Date date = DateUtils.parse(s, "yyyy-MM-dd HH:mm:ss");
                long compare = DateUtils.diff(DateUtils.format(date, "MM.dd"), DateUtils.format(date1, "MM.dd"));
                if (compare == 0) {
                    PlayListInfo pr = new PlayListInfo();
                    // Item id and duration come from the guide item list and stay unset when none
                    // matches.
                    if (itemList != null) {
                        pr.setItemId(itemList.getId());
                        pr.setDuration(itemList.getDuration());
                    }
                    pr.setIdRef(eventEntity.getContentId());
                    // Every entry gets the program's first play URL, and the content id tells the
                    // entries apart.
                    pr.setPlayUrl(GuideManager.getInstance().firstPlayUrl(program.getPlayUrls()));
                    // Service categories 10 and 11 show the event's second name instead of the
                    // usual pick.
                    if (program.getServiceCategory() == 11
                            || program.getServiceCategory() == 10)
                        pr.setName(GuideManager.getInstance().pickSecondName(eventEntity.getNameInfos()));
                    else
                        pr.setName(GuideManager.getInstance().pickName(eventEntity.getNameInfos()));
                    pr.setDesc(GuideManager.getInstance().pickDescription(eventEntity.getDescriptionInfos()));
                    pr.setIconUri(GuideManager.getInstance().pickIconUri(eventEntity.getIconInfos()));
                    playList.add(pr);
                }
            }
        }
    }


    public void updateCurrentEvent(BaseEntity entity) {
        if (entity == null)
            return;
        String sgServiceId = entity.getServiceSgId();
        String sgSchdule = sgServiceId;
        if (TextUtils.isEmpty(sgServiceId)) {
            sgSchdule = entity.getIdRef();
        }
        ProgramEntity schedule = ProgramManager.getInstance().getProgram(sgSchdule);
        if (schedule == null)
            return;
        int dayCount = ScheduleHelper.getDayCount(schedule);
        int dayIndex = ScheduleHelper.getDayStartIndex(dayCount);
        Date date = new Date();
        // The millisecond difference is turned into seconds before findEventIndex uses it.
        long seconds = DateUtils.diff(date, (Date) null) / 1000;
        // Without a day start index, the first entry counts as current.
        if (dayIndex >= 0) {
            currentIndex = ScheduleHelper.findEventIndex(schedule, dayCount, seconds);
        } else {
            currentIndex = 0;
        }
        // currentEventIndex holds the day start index, not the index of the airing event.
        currentEventIndex = dayIndex;
    }

}
