package app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day, week and year boundaries of the local calendar, for the message list's date labels.
 */
public class DateUtils {

    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static Date getTodayStart() {
        return startOfDay(0).getTime();
    }

    public static Date getTomorrowStart() {
        return startOfDay(1).getTime();
    }

    public static Date getYesterdayStart() {
        return startOfDay(-1).getTime();
    }

    /**
     * Monday 00:00 of the current week.
     */
    public static Date getWeekStart() {
        Calendar cal = startOfDay(0);
        int daysSinceMonday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return cal.getTime();
    }

    /**
     * January 1st 00:00 of the current year.
     */
    public static Date getYearStart() {
        Calendar cal = startOfDay(0);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
    }

    public static String formatTodayTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The weekday name after "星期" for 0 (Sunday) to 6 (Saturday), e.g. "一" for 1.
     */
    public static String getWeekdayName(int day) {
        return WEEKDAY_NAMES[day];
    }

    private static Calendar startOfDay(int dayOffset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, dayOffset);
        return cal;
    }
}
