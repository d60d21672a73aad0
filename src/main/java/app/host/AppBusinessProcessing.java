package app.host;

import android.content.Context;
import android.view.View;

import statistics.IJumpService;

/**
 * What the host app does for the shared modules: opening its pages, starting downloads, reading
 * its login and widget state. The app hands its implementation to AppBusinessFacade at start.
 */
public interface AppBusinessProcessing {
    IJumpService getJumpService();

    void openUrl(String url, String pkgName);

    void setSourceTag(String pkgName);

    void startDownload(Context context, String pkName, String iconUrl, String name);

    void launchOneClickGame(View v, boolean launch);

    void reportRecentPlayAddDesktop();

    void startMeldaTorTicketActivity(Context context, boolean isAdFreeTicket);

    boolean showPolicyDialogIfNeeded();

    boolean isNetworkAvailable();

    boolean isUserReady();

    void setRecentPlayEditMode(boolean editStatus);

    boolean isTopicGameListOnTop();

    boolean isRecentPlayWidgetAdded();

    boolean isEnginePackage(String pkgName);

    boolean isLoggedIn();
}
