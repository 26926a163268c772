/*
 * Formats millisecond times with the device's default time zone, and works out a day's start and a
 * countdown text.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them.
 */
public class TimeUtils {
    public static final String SIMPLE_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT_1 = "yyyy-MM-dd HH:mm";

    /** The time (milliseconds since 1970) in the format. */
    public static String getTime(String format, long millis) {
        // A new SimpleDateFormat is made on every call, because instances must not be shared
        // across threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** The time (milliseconds since 1970) as date and time. */
    public static String getTime(long millis) {
        return getTime(DEFAULT_DATE_FORMAT, millis);
    }

    /** The start of the day of the time (milliseconds), in seconds since 1970. */
    public static long getStartTimeOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The result is midnight in the default time zone, truncated to whole seconds; for
        // example, a time at 15:30 local gives that day's 00:00.
        return calendar.getTimeInMillis() / 1000;
    }

    /** A time left (milliseconds) as hours, minutes and seconds: 3723000 gives "01:02:03". */
    public static String getLeftTime(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24: 360000000 gives "100:00:00". Leftover milliseconds are dropped,
        // so 1999 gives "00:00:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
