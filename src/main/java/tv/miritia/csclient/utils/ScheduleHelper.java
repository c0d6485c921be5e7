/*
 * Groups a program's events into consecutive days and answers questions about those days for
 * schedule screens. loadEvents copies the program's events and rebuilds the static per-day lists,
 * start indexes and dates. The getters, getDayLabels, buildCategories and isToday then read that
 * shared state, so loadEvents must run first, directly or through getDayCount or findEventIndex. A
 * new day starts whenever an event's start date differs from the first event of the current day.
 */
package tv.miritia.csclient.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.miritia.csclient.R;
import tv.miritia.csclient.application.MiritiaApplication;
import tv.miritia.csclient.account.GuideManager;
import tv.miritia.csclient.account.PlaybackController;
import tv.miritia.csclient.mvp.model.entity.BaseEntity;
import tv.miritia.csclient.mvp.model.entity.CategoryInfo;
import tv.miritia.csclient.mvp.model.entity.EventEntity;
import tv.miritia.csclient.mvp.model.entity.PlayListInfo;
import tv.miritia.csclient.mvp.model.entity.ProgramEntity;

public class ScheduleHelper {

    private static List<EventEntity> currentEvents;

    private static List<List<EventEntity>> eventsByDay;     // 一个列表就是一天的event
    /**
     * Parallel to eventsByDay and dayDates by day: each entry is the position of that day's first
     * event in the loaded list.
     */
    private static List<Integer> eventStartIndexes;
    private static List<Date> dayDates;
    private static int dayCount;

    /**
     * The index getters return null, or -1 for the start index, when the index is outside the
     * loaded days.
     */
    public static List<EventEntity> getEventsOfDay(int index) {
        if (index < 0 || index >= eventsByDay.size()) return null;
        return eventsByDay.get(index);
    }

    public static int getDayStartIndex(int index) {
        if (index < 0 || index >= eventStartIndexes.size()) return -1;
        return eventStartIndexes.get(index);
    }

    public static Date getDayDate(int index) {
        if (index < 0 || index >= dayDates.size()) return null;
        return dayDates.get(index);
    }

    public static List<Date> getDayDates() {
        return dayDates;
    }

    /**
     * Clears the lists instead of replacing them, so a list earlier returned by getDayDates is the
     * same object and sees the new days.
     */
    private static void groupByDay(List<EventEntity> eventList) {
        if (eventsByDay == null) {
            eventsByDay = new ArrayList<>();
            eventStartIndexes = new ArrayList<>();
            dayDates = new ArrayList<>();
        } else {
            eventsByDay.clear();
            eventStartIndexes.clear();
            dayDates.clear();
        }
        int dayIndex = 0;
        int size = eventList.size();
        for (int i = 0; i < size; i++) {
            EventEntity ee = eventList.get(i);
            String expiry = GuideManager.getInstance().formatStartTime(ee.getPresentationWindows());
            Date d = DateUtils.parseDate(expiry, "yyyy-MM-dd");
            // An event whose start date cannot be parsed is skipped and joins no day.
            if (d == null) continue;
            // A new day list is opened, with its start index and date, the first time dayIndex
            // points past the existing lists.
            if (dayIndex >= eventsByDay.size()) {
                List<EventEntity> day = new ArrayList<>();
                eventsByDay.add(day);
                eventStartIndexes.add(i);
                dayDates.add(d);
            }
            List<EventEntity> day = eventsByDay.get(dayIndex);
            if (day.size() > 0) {
                EventEntity head = day.get(0);
                String exp = GuideManager.getInstance().formatStartTime(head.getPresentationWindows());
                Date dd = DateUtils.parseDate(exp, "yyyy-MM-dd");
                // For events dated D1, D1, D2, the third differs from D1, so dayIndex becomes 1
                // and i steps back. The next pass opens day 1 with start index 2 and adds that
                // event. Events out of date order open a new day each time the date changes.
                if (d.equals(dd)) {     // 同一天
                    day.add(ee);
                } else {
                    dayIndex++;
                    i--;    // 另一天接着当前event处理
                }
            } else {     // 新的一天，列表还没有数据
                day.add(ee);
            }
        }
        dayCount = dayIndex;
    }

    /**
     * Reloads the program, then finds the event playing offset seconds after the day's date. The
     * first event starting after offset gives the one before it, and an event whose window covers
     * offset gives itself. When nothing matches, the last event is returned. With events at 0 s
     * and 3600 s, offset 2000 returns 0 either way.
     */
    public static int findEventIndex(ProgramEntity pe, int startIndex, long offset) {
        loadEvents(pe);
        List<EventEntity> today = getEventsOfDay(startIndex);
        if (today == null || today.size() == 0) return -1;
        Date dayStart = getDayDate(startIndex);
        int size = today.size();
        for (int i = 0; i < size; i++) {
            EventEntity ee = today.get(i);
            Date d = DateUtils.parseDateTime(GuideManager.getInstance().formatStartTime(ee.getPresentationWindows()));
            if (d == null) continue;
            long diff = (d.getTime() - dayStart.getTime()) / 1000;
            if (offset < diff) {
                return i > 0 ? i - 1 : 0;   // i 对应的event 还没开始播放， 偏移量落在i 前一个event 的播放时间内
            } else if (offset < diff + GuideManager.getInstance().getWindowDuration(ee.getPresentationWindows())) {
                return i;  // offset 落在i 对应的event 的播放时间内
            }
        }
        if (size > 0) {
            return size - 1;
        }
        return 0;
    }

    public static int getDayCount(ProgramEntity pe) {
        loadEvents(pe);
        return dayCount;
    }

    /**
     * A null program or event list returns early and keeps the previously loaded days. Otherwise
     * the list is copied, so later changes to the program's list do not affect the grouping.
     */
    public static void loadEvents(ProgramEntity pe) {
        List<EventEntity> eventEntities = new ArrayList<>();
        if (pe == null) return;
        List<EventEntity> checkEvents = pe.getEventEntities();
        if (checkEvents == null) return;
        eventEntities.addAll(checkEvents);
        currentEvents = eventEntities;
        groupByDay(eventEntities);
    }

    /**
     * Labels run from the last loaded day back to the first, each formatted MM.dd. The last day,
     * not the clock, counts as today. Differences are rounded to whole days first, so a 23-hour
     * gap becomes 86400 and takes the yesterday label.
     */
    public static List<String> getDayLabels() {
        List<String> calculatedDates = new ArrayList<>();
        if (dayDates != null && dayDates.size() > 0) {
            Date now = dayDates.get(dayDates.size() - 1);
            for (int i = dayDates.size() - 1; i >= 0; i--) {
                Date date = dayDates.get(i);
                String calculatedDateText = DateUtils.formatDate(date, "MM.dd");
                int calculatedDate = (int) (Math.round(DateUtils.diff(now, date) / 86400000.0) * 86400);
                if (calculatedDate == 0) {
                    calculatedDateText = MiritiaApplication.appContext.getString(R.string.text_calculate_today);
                }  else if (calculatedDate > 0 && calculatedDate <= 86400) {
                    calculatedDateText = MiritiaApplication.appContext.getString(R.string.text_calculate_yesterday);
                } else if(calculatedDate > 0 && calculatedDate <= 172800) {
                    calculatedDateText = MiritiaApplication.appContext.getString(R.string.text_calculate_before_yesterday);
                }
                calculatedDates.add(calculatedDateText);
            }
        }

        return calculatedDates;
    }

    /**
     * Builds one category per loaded day. Each day keeps the events from its start index up to the
     * next day's start, and the last day keeps everything from its start on. With start indexes
     * [0, 5, 9], day 0 keeps 0–4, day 1 keeps 5–8 and day 2 keeps 9 onward.
     */
    public static List<CategoryInfo> buildCategories(ProgramEntity programEntity, String iconRef) {
        List<CategoryInfo> categoryInfos = new ArrayList<>();
        for (int i = 0; i < eventStartIndexes.size(); i++) {
            final int startIndex = eventStartIndexes.get(i);
            final int endIndex = (i + 1) > eventStartIndexes.size() - 1 ? 0 :  eventStartIndexes.get(i + 1);
            CategoryInfo categoryInfo = new CategoryInfo();
            List<PlayListInfo> tagList = new ArrayList<>();
            List<EventEntity> eventEntities = programEntity.getEventEntities();
            if(eventEntities != null) {
                for (int j = 0; j < eventEntities.size(); j++) {
                    EventEntity eventEntity = eventEntities.get(j);
                    PlayListInfo info = new PlayListInfo();
                    info.setItemId(iconRef);
                    info.setIdRef(eventEntity.getContentId());
                    // Events on the last loaded day take the program's first play URL and, when
                    // something is playing, its item id. Other events resolve a URL from their
                    // content id.
                    if(isToday(eventEntity)) {
                        BaseEntity entity = PlaybackController.getInstance().getPlayingEntity();
                        if (entity != null) {
                            String playIconRef = entity.getItemId();
                            info.setItemId(playIconRef);
                        }
                        info.setPlayUrl(GuideManager.getInstance().firstPlayUrl(programEntity.getPlayUrls()));
                    } else {
                        info.setPlayUrl(GuideManager.getInstance().resolvePlayUrl(eventEntity.getContentId()));
                    }

                    if (programEntity.getServiceCategory() == 11 || programEntity.getServiceCategory() == 10) {
                        info.setName(GuideManager.getInstance().pickSecondName(eventEntity.getNameInfos()));
                    } else {
                        info.setName(GuideManager.getInstance().pickName(eventEntity.getNameInfos()));
                    }

                    info.setDesc(GuideManager.getInstance().pickDescription(eventEntity.getDescriptionInfos()));
                    info.setIconUri(GuideManager.getInstance().pickIconUri(eventEntity.getIconInfos()));
                    if(endIndex != 0) {
                        if (startIndex <= j && j < endIndex)
                            tagList.add(info);
                    } else {
                        if (j >= startIndex) {
                            tagList.add(info);
                        }
                    }
                }
            }
            categoryInfo.setTagList(tagList);
            categoryInfos.add(categoryInfo);
        }
        return categoryInfos;
    }

    /**
     * Passes both dates as MM.dd text to DateUtils.secondsBetween, so the year takes no part.
     * Returns false when no days are loaded.
     */
    public static boolean isToday(EventEntity eventEntity) {
        String expiry = GuideManager.getInstance().formatStartTime(eventEntity.getPresentationWindows());
        Date expiryDate = DateUtils.parseDate(expiry, "yyyy-MM-dd");

        if (dayDates != null && dayDates.size() > 0) {
            Date now = dayDates.get(dayDates.size() - 1);
            String calculatedDateText = DateUtils.formatDate(expiryDate, "MM.dd");
            int calculatedDate = DateUtils.secondsBetween(calculatedDateText, DateUtils.formatDate(now, "MM.dd"));

            if(calculatedDate == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the time of day, in milliseconds and with inclusive bounds. If day starts fall
     * at midnight, a start of 08:00 with a duration of 3600000 returns true for a call at 08:30 on
     * any date.
     */
    public static boolean isInTimeWindow(String startTime, long duration) {
        Date now = new Date();
        Date today = DateUtils.getDayStart(now);
        long picLeaveDay = now.getTime() - today.getTime();

        Date startPicTime = DateUtils.parseDateTime(startTime);
        Date startPicDay = DateUtils.getDayStart(startPicTime);
        long picLeaveStartTime = startPicTime.getTime() - startPicDay.getTime();

        return picLeaveDay >= picLeaveStartTime && picLeaveDay <= (picLeaveStartTime + duration);
    }
}
