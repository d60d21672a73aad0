// Stand-in for the account network library's PrefsUtils: the library's own SharedPreferences file.
package com.platform.account.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsUtils {

    private static final String PREFS_NAME = "account_net_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getAll(Context context) {
        return (Map<String, Object>) prefs(context).getAll();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
