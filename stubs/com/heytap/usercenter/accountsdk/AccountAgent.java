// Stand-in for the account SDK's AccountAgent: there is no account app or server, so no one is signed in until a sign-in request completes with the account a test has set.
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.opnearmesdk.OPAccountAgentWrapper;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

public class AccountAgent {

    /**
     * Result code of a token request that signed a user in.
     */
    public static final int RESULT_SUCCESS = 30001001;

    private static SignInAccount accountForSignIn;
    private static SignInAccount signedInAccount;

    /**
     * Sets the account that the next sign-in request ({@link #reqToken}, {@link #reqReSignin})
     * completes with; null leaves sign-in requests unanswered by a user. For tests.
     */
    public static void setAccountForSignIn(SignInAccount account) {
        accountForSignIn = account;
    }

    /**
     * Registers the OnePlus account agent; the stand-in serves every device the same way.
     */
    public static void register(Context context, OPAccountAgentWrapper agentWrapper) {
    }

    public static boolean isLogin(Context context, String appCode) {
        return signedInAccount != null;
    }

    public static String getUserName(Context context, String appCode) {
        if (signedInAccount == null || signedInAccount.userInfo == null) {
            return null;
        }
        return signedInAccount.userInfo.userName;
    }

    public static String getToken(Context context, String appCode) {
        return signedInAccount == null ? null : signedInAccount.token;
    }

    /**
     * The signed-in account, or null when no one is signed in.
     */
    public static SignInAccount getSignInAccount(Context context, String appCode) {
        return signedInAccount;
    }

    /**
     * Asks for the user's token, signing in if needed; the handler gets a message whose obj is the
     * signed-in {@link UserEntity}, or null when no one could sign in.
     */
    public static void reqToken(Context context, Handler handler, String appCode) {
        if (accountForSignIn != null) {
            signedInAccount = accountForSignIn;
            signedInAccount.isLogin = true;
        }
        UserEntity entity = null;
        if (signedInAccount != null) {
            String userName = signedInAccount.userInfo == null ? null : signedInAccount.userInfo.userName;
            entity = new UserEntity(RESULT_SUCCESS, "", signedInAccount.token, userName);
        }
        if (handler != null) {
            Message.obtain(handler, 0, entity).sendToTarget();
        }
    }

    /**
     * Signs in again after the server refused the token; answered like {@link #reqToken}.
     */
    public static void reqReSignin(Context context, Handler handler, String appCode) {
        signedInAccount = null;
        reqToken(context, handler, appCode);
    }
}
