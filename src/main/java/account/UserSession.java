/*
 * Keeps two static session flags and answers login questions from several sources: user id and
 * platform token from the UserService in ServiceLocator, loaded state and user info from
 * UserCache, and permission checks that combine the ready flag with AppBusinessFacade. initAccount
 * sets the ready flag and moves two preference values onto the given account; reset clears it.
 */
package account;

import android.content.Context;

import app.instance.ServiceLocator;
import banner.UserCache;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

public class UserSession {
    private static boolean initialized;
    /**
     * True from initAccount until reset; it gates both isWifiAllowed and isDownloadAllowed.
     */
    private static boolean ready;

    /**
     * Returns null when no UserService is registered or the service has no user yet.
     */
    public static String getUserIdValue() {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService == null) {
            return null;
        }
        return userService.getUser() != null ? userService.getUser().getId() : null;
    }

    public static String getPlatformToken2() {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService == null) {
            return null;
        }
        return userService.getUser() != null ? userService.getUser().getPlatformToken() : null;
    }

    public static boolean isLoggedIn() {
        return UserCache.getInstance().isLoaded();
    }

    public static boolean hasUserInfo() {
        return UserCache.getInstance().getUser() != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The result depends only on the ready flag and the facade's login state, not on the
     * arguments.
     */
    public static boolean isWifiAllowed(Context context, boolean isFirstLogin) {
        return ready && AppBusinessFacade.INSTANCE.isLoggedIn();
    }

    public static boolean isDownloadAllowed(boolean isFirstLogin) {
        return ready && AppBusinessFacade.INSTANCE.isUserReady();
    }

    public static boolean isSupported() {
        return true;
    }

    public static void initAccount(String accountId) {
        ready = true;
        BaseApp instance = BaseApp.getInstance();
        // Move values stored without an account key over to this account
        if (!QuickGamePrefs.getIfAgreeCreditUpgrade(instance, accountId)) {
            QuickGamePrefs.setIfAgreeCreditUpgrade(instance, accountId, QuickGamePrefs.getIfAgreeCreditUpgrade(instance, null));
            QuickGamePrefs.setIfAgreeCreditUpgrade(instance, null, false);
        }
        // Same move for the IP-introduce flag.
        if (!QuickGamePrefs.getIsShowIpIntroduce(instance, accountId)) {
            QuickGamePrefs.setIsShowIpIntroduce(instance, accountId, QuickGamePrefs.getIsShowIpIntroduce(instance, null));
            QuickGamePrefs.setIsShowIpIntroduce(instance, null, false);
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static void reset() {
        ready = false;
    }

    public static void setInitialized(boolean initialized2) {
        initialized = initialized2;
    }

    /**
     * Writes through to UserCache, so isLoggedIn reads the same value back.
     */
    public static void setLoggedIn(boolean loggedIn) {
        UserCache.getInstance().setLoaded(loggedIn);
    }
}
