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
}
