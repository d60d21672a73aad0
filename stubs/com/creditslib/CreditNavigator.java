// Stand-in for the credits SDK's navigator (minified library name): opens the credits pages; only the native sign-in page is local, the web pages (history, rules, market, member) live on the credits server, which is not there.
package com.creditslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.heytap.uccreditlib.CreditCallback;
import com.heytap.uccreditlib.helper.CreditConstants;

import java.util.Map;

public class CreditNavigator {

    private static final String TAG = "CreditNavigator";
    private static final String SIGN_PAGE = "com.heytap.uccreditlib.internal.CreditSignMainActivity";
    private static final String KEY_APP_CODE = "APP_CODE";
    private static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    /**
     * The SDK's first-use set-up with the credits server; with no server there is nothing to set
     * up, and the callback is not called.
     */
    public static void onFirstCall(Context context, CreditCallback callback) {
        Log.d(TAG, "first call");
    }

    /**
     * Opens the native sign-in page (also when webState asks for the web one, which is on the
     * server), with the extras as string extras.
     */
    public static boolean startSignPage(Context context, String appCode, Map<String, String> extras,
                                        boolean webState) {
        Intent intent = new Intent().setClassName(context, SIGN_PAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_APP_CODE, appCode);
        intent.putExtra(KEY_BUZ_REGION, CreditConstants.buzRegion);
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens a credits web page by its type ("CREDITS-RECORD", "MEMBER-HOME-PAGE"); it is on the
     * server, so nothing opens.
     */
    public static void startWebPage(Context context, String pageType, boolean webState) {
        Log.d(TAG, "web page " + pageType + " is not available");
    }

    public static void startInstructionsPage(Context context, String appCode) {
        Log.d(TAG, "instructions page is not available");
    }

    /**
     * Opens the credits market; it is on the server, so nothing opens.
     *
     * @return whether the market opened
     */
    public static boolean startMarketPage(Context context, String appCode, String tabName, int ruleType,
                                          boolean webEnable) {
        Log.d(TAG, "market page is not available");
        return false;
    }
}
