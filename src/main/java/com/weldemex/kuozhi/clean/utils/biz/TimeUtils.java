package com.weldemex.kuozhi.clean.utils.biz;

import java.util.Locale;

public class TimeUtils {
    /** A span of milliseconds as hours:minutes:seconds, e.g. 400000 gives "00:06:40". */
    public static String getLeftTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
