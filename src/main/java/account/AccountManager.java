package account;

import android.content.Context;

import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.event.UserInfoEvent;
import app.instance.ServiceLocator;
import login.AccountCallback;
import payload.BadgeInfo;
import payload.LogoutEvent;

/**
 * The signed-in user as the chat screens see it: the ids of the user the UserService holds, and
 * the sign-in, profile and sign-out changes told to the listeners.
 */
public class AccountManager {
    /**
     * The badge count the user business posts when the platform login has succeeded.
     */
    private static final int BADGE_LOGIN_SUCCESS = 7;

    private static AccountManager instance;

    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> loginCallbacks = new CopyOnWriteArrayList<>();

    public interface AccountListener {
        void onUserInfoUpdated();

        void onLogout();
    }

    private AccountManager() {
        EventBusHelper.register(this);
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private User getUser() {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        return userService != null ? userService.getUser() : null;
    }

    public String getUserId() {
        User user = getUser();
        return user != null ? user.getId() : null;
    }

    public String getUid() {
        User user = getUser();
        return user != null ? user.getUid() : null;
    }

    /**
     * 0 while no user is signed in.
     */
    public long getOid() {
        User user = getUser();
        return user != null ? user.getOid() : 0L;
    }

    public String getSex() {
        User user = getUser();
        return user != null ? user.getSex() : null;
    }

    public String getAvatarUrl() {
        User user = getUser();
        return user != null ? user.getAvatarUrl() : null;
    }

    /**
     * True once the hall login has completed.
     */
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * A guest holds a cached user while the hall login has not completed.
     */
    public boolean isGuestLogin() {
        return getUser() != null && !UserSession.isLoggedIn();
    }

    /**
     * Leads the user through the sign-in and the hall login.
     */
    public static void login(Context context) {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService != null) {
            userService.login();
        }
    }

    /**
     * Answers with the signed-in account.
     */
    public static void getAccountInfo(AccountCallback callback) {
        AccountHelper.addStateListener(callback);
    }

    /**
     * Answers with the signed-in account, refreshed from the account service.
     */
    public static void refreshAccountInfo(AccountCallback callback) {
        AccountHelper.addStateListenerWithFlag(callback, true);
    }

    public void addListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The callback runs on the main thread each time a login succeeds.
     */
    public void addLoginCallback(Runnable callback) {
        loginCallbacks.add(callback);
    }

    public void removeLoginCallback(Runnable callback) {
        loginCallbacks.remove(callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(BadgeInfo badgeInfo) {
        if (badgeInfo.getBadgeCount() != BADGE_LOGIN_SUCCESS) {
            return;
        }
        for (Runnable callback : loginCallbacks) {
            callback.run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        for (AccountListener listener : listeners) {
            listener.onUserInfoUpdated();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        for (AccountListener listener : listeners) {
            listener.onLogout();
        }
    }
}
