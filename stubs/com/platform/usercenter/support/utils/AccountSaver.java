// Stand-in for the account SDK's AccountSaver of the region screens: keeps the calling code the user picked, in SharedPreferences.
package com.platform.usercenter.support.utils;

import android.content.Context;

public class AccountSaver {

    private static final String PREFS_NAME = "uc_account_saver";
    private static final String KEY_COUNTRY_CODE = "country_code";

    public static void saveCountryCode(Context context, String countryCode) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_COUNTRY_CODE, countryCode).apply();
    }
}
