/*
 * Static entry points for sign-in and account data, mostly forwarding to LoginFacade. Client
 * credentials come from the GameActionListener singleton in ServiceLocator: the game id serves as
 * client id and the package name as client secret. release clears both UserSession's ready flag
 * and LoginFacade's login state, while resetAccount only logs out through LoginFacade.
 */
package account;

import android.content.Context;

import app.login.LoginFacade;
import app.service.ServiceLocator;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.nearme.play.app.BaseApp;
import game.view.GameActionListener;
import login.AccountCallback;
import login.LoginListener;

public class AccountHelper {
    /**
     * Clears the session ready flag first, then the facade's login state.
     */
    public static void release() {
        UserSession.reset();
        LoginFacade.resetLoginState();
    }

    public static void resetAccount() {
        LoginFacade.logout();
    }

    /**
     * A null context falls back to the BaseApp instance, so LoginFacade.initLogin always receives
     * a context from here.
     */
    public static void initialize(Context context) {
        Context loginContext = context;
        if (loginContext == null) {
            loginContext = BaseApp.getInstance();
        }
        LoginFacade.initLogin(loginContext);
    }

    public static Boolean isSignedIn() {
        return LoginFacade.getLoginState().booleanValue();
    }

    /**
     * Goes through setAccountCallback with the given flag, unlike addStateListener, which uses
     * addAccountCallback.
     */
    public static void addStateListenerWithFlag(AccountCallback callback, boolean flag) {
        LoginFacade.setAccountCallback(callback, flag);
    }

    public static void addStateListener(AccountCallback callback) {
        LoginFacade.addAccountCallback(callback);
    }

    public static void requestReSignIn(AccountCallback callback) {
        LoginFacade.requestReSignIn(callback);
    }

    public static void registerListener(LoginListener listener) {
        LoginFacade.addLoginListener(listener);
    }

    public static void requestSignIn(AccountCallback callback) {
        LoginFacade.requestSignIn(callback);
    }

    public static String getClientId() {
        return ServiceLocator.getSingleton(GameActionListener.class).getGameId();
    }

    /**
     * The value returned is the game's package name, not a separately stored secret.
     */
    public static String getClientSecret() {
        return ServiceLocator.getSingleton(GameActionListener.class).getPackageName();
    }

    public static void setToken(String token) {
        LoginFacade.updateToken(token);
    }

    public static AccountResult getAccountResult() {
        return LoginFacade.getAccountResult();
    }

    public static String getUserId() {
        return LoginFacade.getUserId();
    }

    public static String getToken() {
        return LoginFacade.getAccessToken();
    }

    /**
     * Returns false and changes nothing while signed in; otherwise starts the hall login
     * (UserServiceHelper.login) and returns true.
     */
    public static Boolean loginIfSignedOut() {
        if (isSignedIn().booleanValue()) {
            return Boolean.FALSE;
        }
        UserServiceHelper.login();
        return true;
    }
}
