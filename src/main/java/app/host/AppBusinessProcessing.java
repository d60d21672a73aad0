package app.host;

import android.content.Context;
import android.view.View;

import statistics.IStatisticsService;

/**
 * What the host app does for the shared modules: opening its pages, starting downloads, reading
 * its login and widget state. The app hands its implementation to AppBusinessFacade at start.
 */
public interface AppBusinessProcessing {
    IStatisticsService createProvider();

    void openUrlForPackage(String url, String pkgName);

    void handlePackage(String pkgName);

    void openGameDetail(Context context, String pkName, String iconUrl, String name);

    void updateAdFreeView(View v, boolean launch);

    void refreshState();

    void openMeldaTorTicket(Context context, boolean isComeApp);

    boolean isPolicyAccepted();

    boolean isPrivacyPolicyShowing();

    boolean isVip();

    void setRecentPlayedEditMode(boolean editStatus);

    boolean isTopicGameListShowing();

    boolean isNetworkConnected();

    boolean isPackageInstalled(String pkgName);

    boolean isLoggedIn();
}
