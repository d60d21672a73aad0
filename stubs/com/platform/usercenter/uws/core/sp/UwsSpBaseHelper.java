// Stand-in for the account SDK's UwsSpBaseHelper: string settings in one SharedPreferences file.
package com.platform.usercenter.uws.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class UwsSpBaseHelper {

    private final String fileName;

    public UwsSpBaseHelper(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public String getString(Context context, String key, String defValue) {
        return context == null ? defValue : prefs(context).getString(key, defValue);
    }

    public void setString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }
}
