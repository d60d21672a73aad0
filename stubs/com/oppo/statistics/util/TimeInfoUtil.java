package com.oppo.statistics.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Stand-in for the statistics SDK's time helper: the clock and its date and time formats.
public class TimeInfoUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getFormatTime() {
        return getFormatTime(getCurrentTime());
    }

    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String getFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(getCurrentTime()));
    }
}
