package yo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

import login.AccountCallback;
import login.LoginListener;

/**
 * The account sign-in of the hall, on the account SDK: the state of the signed-in account, the
 * sign-in and re-sign-in requests, and the token of the hall login. Every callback is answered
 * once, on the main thread.
 */
public class LoginCore {
    private static Context appContext;
    private static String appCode;
    private static String accessToken;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initLogin(Context context) {
        appContext = context.getApplicationContext();
        appCode = appContext.getPackageName();
    }

    private static SignInAccount currentAccount() {
        SignInAccount account = appContext == null ? null : AccountAgent.getSignInAccount(appContext, appCode);
        if (account == null) {
            account = new SignInAccount();
            account.isLogin = false;
        }
        return account;
    }

    /**
     * Answers with the account as it stands; an account that no one has signed in to has isLogin
     * false.
     */
    public static void addAccountCallback(AccountCallback accountCallback) {
        SignInAccount account = currentAccount();
        mainHandler.post(() -> accountCallback.onSuccess(account));
    }

    /**
     * Answers like {@link #addAccountCallback}. The stand-in account service holds the profile
     * itself, so asking it to refresh first (clearBefore) gives the same account.
     */
    public static void setAccountCallback(AccountCallback accountCallback, boolean clearBefore) {
        addAccountCallback(accountCallback);
    }

    /**
     * Tells the listener whether the user is signed in, with the token when so.
     */
    public static void addLoginListener(LoginListener loginListener) {
        boolean loggedIn = Boolean.TRUE.equals(getLoginState());
        String token = getAccessToken();
        mainHandler.post(() -> {
            if (loggedIn && token != null) {
                loginListener.onLoggedIn(token);
            } else {
                loginListener.onUnLogin();
            }
        });
    }

    /**
     * The token of the hall login, or else the signed-in account's token.
     */
    public static String getAccessToken() {
        if (accessToken != null) {
            return accessToken;
        }
        return getUserId();
    }

    /**
     * Null while no account is signed in.
     */
    public static AccountResult getAccountResult() {
        return Boolean.TRUE.equals(getLoginState()) ? new AccountResult() : null;
    }

    public static Boolean getLoginState() {
        return appContext != null && AccountAgent.isLogin(appContext, appCode);
    }

    /**
     * The signed-in account's token, which the hall login sends.
     */
    public static String getUserId() {
        return appContext == null ? null : AccountAgent.getToken(appContext, appCode);
    }

    /**
     * Signs in again after the server refused the account token, then answers with the account.
     */
    public static void requestReSignIn(AccountCallback accountCallback) {
        if (appContext == null) {
            mainHandler.post(() -> accountCallback.onFailed("not initialized"));
            return;
        }
        AccountAgent.reqReSignin(appContext, signInHandler(accountCallback), appCode);
    }

    /**
     * Asks the account service to sign a user in, then answers with the account or the failure.
     */
    public static void requestSignIn(AccountCallback accountCallback) {
        if (appContext == null) {
            mainHandler.post(() -> accountCallback.onFailed("not initialized"));
            return;
        }
        AccountAgent.reqToken(appContext, signInHandler(accountCallback), appCode);
    }

    private static Handler signInHandler(AccountCallback accountCallback) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof UserEntity && ((UserEntity) msg.obj).getResult() == AccountAgent.RESULT_SUCCESS) {
                    accountCallback.onSuccess(currentAccount());
                } else {
                    accountCallback.onFailed(msg.obj == null ? "sign-in failed" : String.valueOf(((UserEntity) msg.obj).getResult()));
                }
            }
        };
    }

    /**
     * Drops the hall login's token after the server refused it.
     */
    public static void logout() {
        accessToken = null;
    }

    public static void resetLoginState() {
        accessToken = null;
    }

    public static void signIn(SignInAccount signInAccount) {
        if (signInAccount != null && signInAccount.token != null) {
            accessToken = signInAccount.token;
        }
    }

    public static void updateToken(String token) {
        accessToken = token;
    }
}
