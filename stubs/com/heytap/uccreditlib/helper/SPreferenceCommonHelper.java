// Stand-in for the credits SDK's SPreferenceCommonHelper: the sign-in page's SharedPreferences (last sign-in month per user, signed days, operations dialog counts).
package com.heytap.uccreditlib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SPreferenceCommonHelper {

    private static final String PREFS_NAME = "credits_sign_prefs";
    private static final String KEY_SIGN_INFO = "sign_info_";
    private static final String KEY_OLD_SIGN_GUIDE = "old_sign_guide";
    private static final String KEY_SIGNED_DATE = "signed_date_";
    private static final String KEY_FLIP_COUNT = "flip_count_";
    private static final String KEY_FLIP_PERIOD_START = "flip_period_start_";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The sign-in month last saved for the user (by the MD5 of their name), or null.
     */
    public static GetDailySignInfoData getSignInfoResult(Context context, String userNameMd5) {
        return parse(prefs(context).getString(KEY_SIGN_INFO + userNameMd5, null));
    }

    /**
     * Saves the user's sign-in month; it is also kept as the rules guide for signed-out visits.
     */
    public static void setSignInfoResult(Context context, String json, String userNameMd5, long time) {
        prefs(context).edit()
                .putString(KEY_SIGN_INFO + userNameMd5, json)
                .putString(KEY_OLD_SIGN_GUIDE, json)
                .apply();
    }

    /**
     * The sign-in month last saved for anyone, for its rules, or null.
     */
    public static GetDailySignInfoData getOldSignGuide(Context context) {
        return parse(prefs(context).getString(KEY_OLD_SIGN_GUIDE, null));
    }

    /**
     * Records that the user signed in on the day of time.
     */
    public static void setCurDateUserSignedStatus(Context context, long time, String userNameMd5) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
        prefs(context).edit().putString(KEY_SIGNED_DATE + userNameMd5, day).apply();
    }

    /**
     * Whether the operations dialog may show now, counting the show when it may: only between
     * startTime and endTime, and at most fixedTimes times, per period of fixedPreDay days when
     * frequencyType is 1, else in all.
     */
    public static boolean isFlipDialogAndSaveTimes(Context context, String ssoid, String id, int fixedPreDay,
                                                   int fixedTimes, long serverTime, long startTime, long endTime,
                                                   int frequencyType) {
        if (serverTime < startTime || (endTime > 0 && serverTime > endTime)) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        String key = ssoid + "_" + id;
        long periodStart = prefs.getLong(KEY_FLIP_PERIOD_START + key, 0L);
        int count = prefs.getInt(KEY_FLIP_COUNT + key, 0);
        if (frequencyType == 1 && fixedPreDay > 0 && serverTime - periodStart >= fixedPreDay * DAY_MILLIS) {
            periodStart = serverTime;
            count = 0;
        }
        if (count >= fixedTimes) {
            return false;
        }
        prefs.edit()
                .putLong(KEY_FLIP_PERIOD_START + key, periodStart == 0L ? serverTime : periodStart)
                .putInt(KEY_FLIP_COUNT + key, count + 1)
                .apply();
        return true;
    }

    private static GetDailySignInfoData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GetDailySignInfoData.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
