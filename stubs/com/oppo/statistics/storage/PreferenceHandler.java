package com.oppo.statistics.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

// Stand-in for the statistics SDK's preference store: the SDK's settings kept in SharedPreferences.
public class PreferenceHandler {

    private static final String PREFS_NAME = "nearme_statistics";
    private static final String KEY_UPLOAD_TIME = "upload_time";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_APP_CODE = "app_code";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getUploadTime(Context context) {
        return prefs(context).getLong(KEY_UPLOAD_TIME, 0);
    }

    public static void setUploadTime(Context context) {
        prefs(context).edit().putLong(KEY_UPLOAD_TIME, System.currentTimeMillis()).apply();
    }

    public static String getChannel(Context context) {
        return prefs(context).getString(KEY_CHANNEL, "");
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString(KEY_CHANNEL, channel).apply();
    }

    public static int getAppCode(Context context) {
        return prefs(context).getInt(KEY_APP_CODE, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return prefs(context).getStringSet(key, defValue);
    }

    public static void setStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).apply();
    }
}
