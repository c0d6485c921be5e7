package tv.miritia.csclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * <p>
 * Patterns are applied with Locale.US, so the numbers are written and read with the Gregorian
 * calendar and ASCII digits whatever language the app is switched to.
 **/
public class DateUtils {
    /**
     * Start times of the guide are written and read in this form.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The day labels compared by diff, compareDate and secondsBetween have this form.
     */
    private static final String DAY_PATTERN = "MM.dd";
    private static final String CLOCK_PATTERN = "HH:mm";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" when there are whole hours: 65 gives "01:05".
     */
    public static String formatDuration(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        return hour > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A start time in seconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long seconds) {
        return format(new Date(seconds * 1000), DATE_TIME_PATTERN);
    }

    /**
     * "HH:mm-HH:mm" for a window that starts at startTime ("yyyy-MM-dd HH:mm:ss") and lasts
     * duration seconds. An unreadable start time gives "".
     */
    public static String formatTimeWindow(String startTime, int duration) {
        Date start = parseDateTime(startTime);
        if (start == null) {
            return "";
        }
        Date end = new Date(start.getTime() + duration * 1000L);
        return format(start, CLOCK_PATTERN) + "-" + format(end, CLOCK_PATTERN);
    }

    /**
     * 当前时间，单位秒
     */
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Returns null when text is null or does not match pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null when text does not match.
     */
    public static Date parseDateTime(String text) {
        return parse(text, DATE_TIME_PATTERN);
    }

    /**
     * Compares two "MM.dd" day labels: negative, 0 or positive as date1 is before, on or after
     * date2.
     */
    public static int compareDate(String date1, String date2) {
        long d = diff(date1, date2);
        return d < 0 ? -1 : (d == 0 ? 0 : 1);
    }

    /**
     * Milliseconds from the "MM.dd" day date2 to the day date1.
     */
    public static long diff(String date1, String date2) {
        return parse(date1, DAY_PATTERN).getTime() - parse(date2, DAY_PATTERN).getTime();
    }

    /**
     * Milliseconds from date2 to date1. A null date2 stands for the start of date1's day, which
     * gives the time of day of date1.
     */
    public static long diff(Date date1, Date date2) {
        if (date2 == null) {
            date2 = getDayStart(date1);
        }
        return date1.getTime() - date2.getTime();
    }

    /**
     * Seconds from the "MM.dd" day date1 to the day date2; positive when date1 is earlier.
     */
    public static int secondsBetween(String date1, String date2) {
        return (int) (diff(date2, date1) / 1000);
    }

    /**
     * Midnight at the start of the day of date.
     */
    public static Date getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
