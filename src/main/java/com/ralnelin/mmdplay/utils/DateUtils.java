package com.ralnelin.mmdplay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the millisecond timestamps the server sends into the texts the screens show.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 2019-05-01 */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 2019-05-01 08:30:00 */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** 2019-05-01 08:30 */
    public static String formatDateMinute(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 05-01 08:30 */
    public static String formatShortDateMinute(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** 05-01 */
    public static String formatShortDate(long time) {
        return format("MM-dd", time);
    }

    /** 05月01日 */
    public static String formatChineseMonthDay(long time) {
        return format("MM月dd日", time);
    }

    /** 08:30 */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    /**
     * How long ago the time was: 刚刚, N分钟前, N小时前, N天前, N个月前 or N年前. A time in the future is
     * shown as a date and minute.
     */
    public static String getRelativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) {
            return formatDateMinute(time);
        }
        if (diff < DAY) {
            return relativeWithinDay(diff);
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        if (diff < 365 * DAY) {
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }

    /**
     * How long ago the time was when it is within the last day (刚刚, N分钟前, N小时前), else its date.
     * A time in the future is shown as a date and minute.
     */
    public static String getRelativeTimeOrDate(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) {
            return formatDateMinute(time);
        }
        if (diff < DAY) {
            return relativeWithinDay(diff);
        }
        return formatDate(time);
    }

    private static String relativeWithinDay(long diff) {
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        return diff / HOUR + "小时前";
    }
}
