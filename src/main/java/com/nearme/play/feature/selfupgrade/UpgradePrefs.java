package com.nearme.play.feature.selfupgrade;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record of the upgrade prompts: the version last offered, how many times its dialog was shown
 * and on which day (yyyyMMdd) it was shown last.
 */
public class UpgradePrefs {

    private static final String PREFS_NAME = "upgrade_prompt";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_RETRY_COUNT = "retry_count";
    private static final String KEY_RETRY_DATE = "retry_date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getSavedVersionCode(Context context) {
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    /**
     * Clears the count and the day, for a newly offered version.
     */
    public static void resetRetryCount(Context context) {
        prefs(context).edit().remove(KEY_RETRY_COUNT).remove(KEY_RETRY_DATE).apply();
    }

    public static int getRetryCount(Context context) {
        return prefs(context).getInt(KEY_RETRY_COUNT, 0);
    }

    public static void saveRetryCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_RETRY_COUNT, count).apply();
    }

    /**
     * The day of the last dialog, or "" when none was shown for this version.
     */
    public static String getLastRetryDate(Context context) {
        return prefs(context).getString(KEY_RETRY_DATE, "");
    }

    public static void saveLastRetryDate(Context context, String date) {
        prefs(context).edit().putString(KEY_RETRY_DATE, date).apply();
    }
}
