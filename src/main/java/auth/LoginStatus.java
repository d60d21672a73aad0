package auth;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import account.AccountHelper;
import account.UserSession;

import app.util.NetworkMonitor;

/**
 * The login state of the account and of the hall, as a game start checks it.
 */
public class LoginStatus {

    /**
     * A network is up, and it is Wi-Fi unless mobile data may be used.
     */
    public static boolean checkNetwork(boolean enableFlow) {
        return NetworkMonitor.isNetworkAvailable(App.getAppContext()) && (enableFlow || NetworkMonitor.isWifi());
    }

    /**
     * No account is signed in to the account service.
     */
    public static boolean isAccountLoggedOut() {
        return !AccountHelper.isSignedIn();
    }

    /**
     * The hall has logged the user in and loaded the user.
     */
    public static boolean isHallLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * The login flow can show its dialog only over an activity of the app.
     */
    public static boolean isLoginDialogNeeded() {
        return ActivityTracker.getCurrentActivity() != null;
    }
}
