package com.atlas.statistic.util;

import android.content.Context;

// Stand-in for the statistics SDK's preferences: when the daily task last ran.
public class SpUtils {

    private static final String PREFS_NAME = "atlas_statistic";
    private static final String KEY_EXECUTE_TIME = "last_execute_time";

    public static long getLastExecuteTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_EXECUTE_TIME, 0);
    }

    public static void saveExecuteTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_EXECUTE_TIME, time).apply();
    }
}
