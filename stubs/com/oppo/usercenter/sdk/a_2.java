// Stand-in for the older account SDK's agent (minified name): answers from the account SDK's AccountAgent stand-in.
package com.oppo.usercenter.sdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountAgent;

public class a_2 {

    /**
     * Whether a user is signed in.
     */
    public static boolean b(Context context, String appCode) {
        return AccountAgent.isLogin(context, appCode);
    }

    /**
     * The signed-in user's token, or null.
     */
    public static String c(Context context, String appCode) {
        return AccountAgent.getToken(context, appCode);
    }

    /**
     * Opens the account app's page for editing the user's profile; there is no account app here.
     */
    public static void g(Context context, String appCode) {
    }
}
