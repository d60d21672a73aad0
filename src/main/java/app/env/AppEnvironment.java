package app.env;

import android.app.Activity;

import app.host.PageHost;

/**
 * Adds lifecycle, readiness and mode queries on top of the page host contract.
 */
public interface AppEnvironment extends PageHost {
    int getSdkVersion();
    boolean isEnabled();
    void attach(Activity activity);
    void onResume();
    void onPause();
    boolean isReady();
    boolean isOfflineMode();
    void clear();

    /**
     * The video player's name for {@link #isReady}: whether dev mode is on.
     */
    default boolean isDebugMode() {
        return isReady();
    }

    /**
     * The task reward request's name for {@link #isReady}, which the other copy of that request
     * passes as the captcha dialog's auto-dismiss flag.
     */
    default boolean getRequestConfig() {
        return isReady();
    }

    /**
     * The tab navigator's name for {@link #onRefresh}.
     */
    default void refresh() {
        onRefresh();
    }
}
