/*
 * Saves the account that the account service signed in (login flag, token and user details) to a
 * private preference file, and reads back its account name. Callers share the single instance, and
 * each save overwrites the keys written by the previous one.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Keeps the last account the account service signed in.
 */
public class AccountStore {

    public static final AccountStore instance = new AccountStore();

    private static final String PREFS_NAME = "account_store";

    private AccountStore() {
    }

    public void save(Context context, SignInAccount account) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_login", account.isLogin);
        editor.putString("token", account.token);
        // With no user info, the four user keys are removed so an earlier account's name or avatar
        // does not linger next to the new token.
        if (account.userInfo != null) {
            editor.putString("ssoid", account.userInfo.ssoid);
            editor.putString("user_name", account.userInfo.userName);
            editor.putString("account_name", account.userInfo.accountName);
            editor.putString("avatar_url", account.userInfo.avatarUrl);
        } else {
            editor.remove("ssoid");
            editor.remove("user_name");
            editor.remove("account_name");
            editor.remove("avatar_url");
        }
        // apply updates the in-memory preferences at once, so a following getAccountName already
        // sees the new name while the disk write finishes in the background.
        editor.apply();
    }

    public String getAccountName(Context context) {
        // Null until an account with user info has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("account_name", null);
    }
}
