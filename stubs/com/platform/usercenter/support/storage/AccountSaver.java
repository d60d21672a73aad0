// Stand-in for the account SDK's AccountSaver: keeps the login field's accounts and whether the first-use guide was seen, in SharedPreferences.
package com.platform.usercenter.support.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.support.model.AccountStore;

import org.json.JSONArray;

public class AccountSaver {

    private static final String PREFS_NAME = "uc_account_saver";
    private static final String KEY_GUIDE_SHOWN = "rename_guide_shown";
    private static final String KEY_ACCOUNTS = "accounts";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records whether the first-use guide has been seen.
     */
    public static void save(Context context, boolean guideShown) {
        prefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, guideShown).apply();
    }

    public static void save(Context context, AccountStore accountStore) {
        JSONArray accounts = new JSONArray();
        for (String account : accountStore.getAccounts()) {
            accounts.put(account);
        }
        prefs(context).edit().putString(KEY_ACCOUNTS, accounts.toString()).apply();
    }
}
