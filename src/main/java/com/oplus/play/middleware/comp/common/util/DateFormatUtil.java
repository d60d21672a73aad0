/*
 * Turns birthday-style values into display data: a star-sign name from a date and a number from a
 * name, an age from a millisecond-timestamp string, a Date from year, zero-based month and day,
 * and several date and timestamp formatters. Timestamps arrive as strings, and "-1" counts as no
 * value in getAge and parseDate. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import log.Logger2;

public class DateFormatUtil {

    /**
     * Indexed by month from 0: entry m is the sign in effect from constellationDayBoundaries[m] of
     * month m onward.
     */
    public static final String[]  constellationNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * Entry m is the first day of month m that belongs to constellationNames[m]; earlier days
     * belong to the entry before it.
     */
    public static final int      constellationDayBoundaries[] = { 20, 19, 21, 21, 21, 22, 23, 23,
            23, 23, 22, 22 };

    /**
     * Numbers here start with 白羊座 as 1, an order that differs from constellationNames, where it
     * sits at index 2; an empty or unknown name gives 0.
     */
    public static int getConstellationIndex(String constellationName) {
        if (!TextUtils.isEmpty(constellationName)) {
            if ("白羊座".equals(constellationName)) {
                return 1;
            } else if ("金牛座".equals(constellationName)) {
                return 2;
            } else if ("双子座".equals(constellationName)) {
                return 3;
            } else if ("巨蟹座".equals(constellationName)) {
                return 4;
            } else if ("狮子座".equals(constellationName)) {
                return 5;
            } else if ("处女座".equals(constellationName)) {
                return 6;
            } else if ("天秤座".equals(constellationName)) {
                return 7;
            } else if ("天蝎座".equals(constellationName)) {
                return 8;
            } else if ("射手座".equals(constellationName)) {
                return 9;
            } else if ("摩羯座".equals(constellationName)) {
                return 10;
            } else if ("水瓶座".equals(constellationName)) {
                return 11;
            } else if ("双鱼座".equals(constellationName)) {
                return 12;
            }
        }
        return 0;
    }

    public static String getConstellation(Date date) {
        String constellation = "";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            // Example: month 0, day 10 is below the boundary 20, so index is -1 and wraps to entry
            // 11, 摩羯座; month 0, day 25 gives index 0, 水瓶座.
            int index = day < constellationDayBoundaries[month] ? month - 1
                    : month;
            if (index >= 0) {
                constellation = constellationNames[index];
            } else {
                constellation = constellationNames[11];
            }
        } catch (Exception e) {
            // A null date also ends here through setTime, and the empty string is returned.
            Logger2.error("app_user", "date2Constellation e =" + e);
        }
        return constellation;
    }

    public static String formatDate(long millis) {
        // Formats with the default locale and time zone, with zero-padded month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static Integer getAge(String date) {
        Integer age = 0;
        try {
            if (!TextUtils.isEmpty(date) && !"-1".equals(date)) {
                // Only a plain number, optionally negative, is parsed; text with a "-" elsewhere,
                // such as a dash-separated date, gives -1, and other non-numeric text leaves 0
                // after the caught exception. Age counts calendar years only, so a birth in
                // December of year Y reads as N minus Y for all of year N.
                if(date.startsWith("-") || !date.contains("-")){
                    long ts = Long.parseLong(date);
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    calendar.setTimeInMillis(ts);
                    int selectYear = calendar.get(Calendar.YEAR);
                    age = currentYear - selectYear;
                }else {
                    age = -1;
                }
            } else {
                age = -1;
            }
        } catch (Exception e) {
            Logger2.error("app_user", "date2Constellation e =" + e);
        }
        return age;
    }

    public static Date buildDate(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        // month is zero-based, as in Calendar, and is written as month + 1; month 0 and day 5
        // build "Y-01-05".
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month + 1);
        builder.append("-");
        if (day < 10) {
            builder.append("0");
        }
        builder.append(day);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.parse(builder.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
            // Reached only when parsing fails.
            throw new IllegalArgumentException("年月日传递不正确");
    }

    @Nullable
    public static Date parseDate(String ts) {
        if (TextUtils.isEmpty(ts)) {
            return null;
        }
        try {
            // Non-numeric text throws into the catch, and both that and -1 return null.
            long timestamp = Long.valueOf(ts);
            if (timestamp == -1) {
                return null;
            }
            return new Date(timestamp);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatSlashDate(Date date) {
        if (date == null) {
            return "";
        }
        // "M" and "d" write month and day without leading zeros.
        return new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(date);
    }

    /**
     * Expects a string of three "/"-separated parts. Only parts that start with "0" change, so
     * "Y/05/09" becomes "Y/5/9", while "10" and "20" are left as they are.
     */
    private static String stripLeadingZeros(String date) {
        String[] dateSet = date.split("/");
        if(dateSet[1].startsWith("0")){  dateSet[1]=dateSet[1].replace("0",""); }
        if(dateSet[2].startsWith("0")){  dateSet[2]=dateSet[2].replace("0",""); }
        return dateSet[0]+"/"+dateSet[1]+"/"+dateSet[2];
    }

    public static String formatMonthDayTime(long timestamp){
        Date date = new Date(timestamp);
        // Uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * 将时间戳转换成固定格式时间
     */
    public static String formatTimestamp(long timestamp,String format) {
        Date date = new Date(timestamp);
        // The caller supplies the pattern, so an invalid one throws IllegalArgumentException to
        // the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * The name the recent-play cards call formatTimestamp by.
     */
    public static String format(long timestamp, String format) {
        return formatTimestamp(timestamp, format);
    }

    public static String convertDashDateToSlash(String strDate) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Example: "Y-03-07" comes back as "Y/3/7"; unparseable text returns "".
            Date time = sdf.parse(strDate);
            long converted = time.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(converted);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            return stripLeadingZeros(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
