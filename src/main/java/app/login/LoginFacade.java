/*
 * Gives callers one static entry point for account and login work by passing each call straight on
 * to LoginCore, LoginApi or the BroadcastManager singleton, with no state or logic of its own.
 * Token, user id, account result and login state are read from LoginCore, and sign-in, re-sign-in,
 * logout, reset and token updates go to it. The logged-out flag, the broadcast receiver and login
 * observers go through BroadcastManager, so that flag is kept apart from what LoginCore reports.
 * Only loginWithAccount hands back an Observable, built by LoginApi.
 */
package app.login;

import android.content.Context;

import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.middleware.comp.common.feature.ucenter.login.BroadcastManager;

import java.util.Observer;

import io.reactivex.Observable;

import login.AccountCallback;
import yo.LoginApi;
import yo.LoginCore;
import login.LoginListener;

public class LoginFacade {
    public static void addAccountCallback(AccountCallback accountCallback) {
        LoginCore.addAccountCallback(accountCallback);
    }

    /**
     * clearBefore is passed on unchanged; what it clears is decided inside LoginCore, unlike
     * addAccountCallback, which takes no such flag.
     */
    public static void setAccountCallback(AccountCallback accountCallback, boolean clearBefore) {
        LoginCore.setAccountCallback(accountCallback, clearBefore);
    }

    public static void addLoginListener(LoginListener loginListener) {
        LoginCore.addLoginListener(loginListener);
    }

    public static String getAccessToken() {
        return LoginCore.getAccessToken();
    }

    public static AccountResult getAccountResult() {
        return LoginCore.getAccountResult();
    }

    public static Boolean getLoginState() {
        return LoginCore.getLoginState();
    }

    public static String getUserId() {
        return LoginCore.getUserId();
    }

    public static void initLogin(Context context) {
        LoginCore.initLogin(context);
    }

    public static void requestReSignIn(AccountCallback accountCallback) {
        LoginCore.requestReSignIn(accountCallback);
    }

    /**
     * Returns the login response as an Observable from LoginApi; the request itself is handled by
     * LoginApi.
     */
    public static Observable<LoginRsp> loginWithAccount(String loginKey, SignInAccount signInAccount, String loginExtra) {
        return LoginApi.loginWithAccount(loginKey, signInAccount, loginExtra);
    }

    public static void logout() {
        LoginCore.logout();
    }

    public static void requestSignIn(AccountCallback accountCallback) {
        LoginCore.requestSignIn(accountCallback);
    }

    public static void resetLoginState() {
        LoginCore.resetLoginState();
    }

    /**
     * Writes the flag that isLoggedOut reads back from the same BroadcastManager instance; this
     * method does not call LoginCore.
     */
    public static void setLoggedOut(boolean loggedOut) {
        BroadcastManager.getInstance().setLoggedOut(loggedOut);
    }

    public static void signIn(SignInAccount signInAccount) {
        LoginCore.signIn(signInAccount);
    }

    public static void updateToken(String token) {
        LoginCore.updateToken(token);
    }

    public static void registerReceiver(Context context) {
        BroadcastManager.getInstance().register(context);
    }

    /**
     * The raw java.util.Observer goes through BroadcastManager.addObserver, a separate path from
     * the LoginListener registered by addLoginListener.
     */
    public static void addLoginObserver(Observer observer) {
        BroadcastManager.getInstance().addObserver(observer);
    }

    public static boolean isLoggedOut() {
        return BroadcastManager.getInstance().isLoggedOut();
    }

}
