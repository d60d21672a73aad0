/*
 * Drives this app's self-upgrade through an external store download service. The store's support
 * check runs only after privacy consent, and the change listener is registered only once that
 * check succeeds. Listener events are moved to the main thread, and only this app's package is
 * kept. They drive progress notifications, toasts, red points and switch events. An UPDATE event
 * asks the server for update details, which either open the upgrade dialog or record the daily
 * prompt state in preferences. Network changes, checkUpgrade and the dialog callbacks all read and
 * write the shared flags held here.
 */
package app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cdo.oaps.api.download.DownloadStatus;
import com.heytap.game.instant.platform.proto.common.ApkUpdateInfo;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.OapsUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.nearme.play.window.QgAlertDialog;

import app.event.SwitchEvent;

import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import app.util3.ToastHelper;

import redpoint.RedPointManager;

import app.request.RequestUrlBuilder;

import oaps.download.DownloadChangeListener;
import oaps.download.DownloadConfig;
import oaps.download.DownloadInfo;
import oaps.download.DownloadManager;
import oaps.download.DownloadRequest;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

public class UpgradeManager {
    private static final String TAG = "k";
    /**
     * Computed once when the class loads, then handed to the download config as its extra value.
     */
    private static final String downloadDir = CacheDirectory.getExternalDir() + "/1oaps/";
    private final String blankText = "";
    private final String blankTextExtra = "";
    /**
     * Null until the first event for this app's own package arrives, so network handling and
     * dialog display do nothing before then.
     */
    private DownloadInfo downloadInfo;
    private Context context;
    /**
     * Set true only by a PAUSED event and reset to false by every other own-package event;
     * checkUpgrade re-queries the server while it is true.
     */
    private boolean paused = false;
    private QgAlertDialog upgradeDialog;
    private DownloadManager downloadManager;
    /**
     * Holds the last result of the manager's support check; once true, the check and listener
     * registration are skipped, so the listener is added once.
     */
    private boolean listenerRegistered = false;
    private boolean dialogShowing = false;
    /**
     * Reset each time the dialog is shown and set by startDownload, so a dismissal without a
     * download counts as a "close" click.
     */
    private boolean downloadRequested = false;
    /**
     * Total length from the latest UPDATE event, passed to the dialog helper as the package size.
     */
    private long apkSize;
    private static UpgradeManager instance;
    private final DownloadChangeListener downloadListener = new DownloadChangeListener() {
        @Override
        public void onChange(final DownloadInfo info) {
            // Each change is wrapped in a one-item Observable so handleStatus runs on the Android
            // main thread, where toasts, notifications and dialogs are touched.
            Observable.<DownloadInfo>create(emitter -> emit(info, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadInfo -> handleStatus(downloadInfo));
        }

        private static void emit(DownloadInfo info, ObservableEmitter<DownloadInfo> emitter) throws Exception {
            emitter.onNext(info);
        }

        private void handleStatus(DownloadInfo downloadInfo) throws Exception {
            if (downloadInfo != null) {
                int status = downloadInfo.getStatus();
                if (!downloadInfo.getPackageName().equals(App.getApp().getPackageName())) {
                    return;
                }
                // Only this app's own status is kept; the network handler and
                // showUpgradePanelIfVisible read it.
                UpgradeManager.this.downloadInfo = downloadInfo;
                Logger2.debug(TAG, "show upgrade panel" + String.valueOf(downloadInfo));
                UpgradeManager.this.paused = false;
                // An UPDATE event stores the size and starts a server query; the dialog appears
                // only from that query's response.
                if (status == DownloadStatus.UPDATE.index()) {
                    apkSize = downloadInfo.getTotalLength();
                    queryUpdateInfo();
                } else if (status == DownloadStatus.STARTED.index()) {
                    // The percent is cast to int, so 42.9 is shown as 42.
                    showDownloadProgress((int) downloadInfo.getPercent());
                } else if (status == DownloadStatus.FINISHED.index()) {
                    ToastHelper.getInstance(App.getApp()).showLong(App.getApp().getResources().getString(R.string.app_downloading));
                } else if (status == DownloadStatus.INSTALLING.index()) {
                    // Uses the same toast as FINISHED, and also removes the progress notification.
                    ToastHelper.getInstance(App.getApp()).showLong(App.getApp().getResources().getString(R.string.app_downloading));
                    cancelNotification();
                } else if (status == DownloadStatus.INSTALLED.index()) {
                    // Undoes what showUpgradeDialog set up: the red point goes and the switch
                    // event is posted with false.
                    RedPointManager.getInstance().removePoint("/mine/setting/about/app_verrsion");
                    EventBusHelper.post(new SwitchEvent(false));
                } else if (status == DownloadStatus.FAILED.index()) {
                    handleDownloadError(downloadInfo.getErrorCode());
                } else if (status == DownloadStatus.PAUSED.index()) {
                    UpgradeManager.this.paused = true;
                }
            }
        }
    };

    public UpgradeManager() {
        initDownloader();
    }

    /**
     * Reports "close" only when the user did not start a download while the dialog was up.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        dialogShowing = false;
        if (!downloadRequested) {
            UpgradeStats.reportUpdateClick("close");
        }
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        dialogShowing = true;
    }

    /**
     * Runs on a worker thread through installFromStoreAsync; any status the store returns comes
     * back through the registered listener.
     */
    private void installFromStore(String pkgName) {
        if (isStoreSupported()) {
            downloadManager.queryStatus(pkgName);
        } else {
            Logger2.warn(TAG, "store don't support");
            EventBusHelper.post(new SwitchEvent(false));
        }
    }

    private void queryUpdateInfo() {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("pkgName", App.getApp().getPackageName());
        // GET request carrying this app's package name; errors are only logged.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.ConfigUrls.getVersionUpdateInfoUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError responseError) {
                Logger2.error(TAG, "error =  " + responseError.toString());

            }

            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    String retCode = response.getCode();
                    String retMsg = response.getMsg();
                    ApkUpdateInfo info = null;
                    if (response.getData() instanceof ApkUpdateInfo) {
                        info = (ApkUpdateInfo) response.getData();
                    }
                    Logger2.debug(TAG, "queryTaskCardProgress svr rsp retCode = " + retCode + " retMsg =" + retMsg + " ApkUpdateInfo = " + info);
                    // With no update info, an existing "millis-count-state" preference is
                    // rewritten as now-1-state. For example, "T-1" or "T-1-first" becomes
                    // "now-1-first_null", and "T-1-second" or "T-1-first_null" becomes
                    // "now-1-second". An empty preference is left empty.
                    if (info == null) {
                        String downloadTime = QuickGamePrefs.getAppUpgradeEverydayShow();
                        if (!TextUtils.isEmpty(downloadTime)) {
                            String[] split = downloadTime.split("-");
                            String showState = "second";
                            if (split.length == 2) {
                                showState = "first_null";
                            } else if (!TextUtils.equals(split[2], "first_null") && TextUtils.equals(split[2], "first")) {
                                showState = "first_null";
                            }
                            String showDownloadTime = System.currentTimeMillis() + "-1-" + showState;
                            QuickGamePrefs.setAppUpgradeEverydayShow(showDownloadTime);
                        }
                    } else {
                        showUpgradePanelIfVisible(info);
                    }
                }
            }
        });
    }

    private void showUpgradePanelIfVisible(ApkUpdateInfo info) {
        // A response that arrives while the app is in the background is dropped without showing
        // anything.
        if (App.getApp().isInBackground()) {
            Logger2.debug(TAG, "back ground = " + App.getApp().isInBackground());
            return;
        }
        // The dialog is shown only after at least one status of this app's download has arrived,
        // so a response received before any such listener event is dropped.
        if (downloadInfo != null) {
            Logger2.debug(TAG, "show upgrade panel");
            showUpgradeDialog(info);
        }
    }

    private void cancelNotification() {
        if (App.getApp() != null) {
            UpgradeNotifier.cancelUpdateNotification(App.getApp());
        }
    }

    private DownloadConfig buildDownloadConfig() {
        DownloadConfig config = new DownloadConfig();
        // One retry, store notifications on, mobile data allowed, silent mode, and the download
        // directory passed as extra.
        config.setKey(OapsUtil.getOapsChannelId()).setSecret(OapsUtil.getOapsKey())
                .setMaxRetries(1)
                .setNotify(true)
                .setWifiOnly(false).setSilent(true)
                .setExtra(downloadDir);
        return config;
    }

    /**
     * Synchronized so concurrent first calls create one shared instance.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    private void handleDownloadError(int errorCode) {
        // Codes -10001, -10002 and -10004 to -10008 show the upgrade-failed toast, -10003 shows
        // the version tip, and any other code shows nothing.
        switch (errorCode) {
            case -10008:
            case -10007:
            case -10006:
            case -10005:
            case -10004:
            case -10002:
            case -10001:
                ToastHelper.getInstance(App.getApp()).showLong(App.getApp().getResources().getString(R.string.app_upgrade_failed));
                break;
            case -10003:
                ToastHelper.getInstance(App.getApp()).showLong(App.getApp().getResources().getString(R.string.app_version_tip));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the manager once per instance and runs the support check on the single worker thread.
     * The network listener is added outside that null check, so it is added on every call.
     */
    private void initDownloader() {
        if (downloadManager != null) {
        } else {
            downloadManager = DownloadManager.getInstance().init2(App.getApp(), buildDownloadConfig());
            ThreadUtils.executeSingle(() -> refreshDownloadState());
            downloadManager.setDebug(NotificationHelper.isDebuggable(App.getApp()));
        }
        NetworkMonitor.addListener((available, netType) -> onNetworkStateChanged(available, netType));
    }

    private void refreshDownloadState() {
        // Called for its side effect of registering the listener; the returned boolean is
        // discarded.
        isStoreSupported();
    }

    private void onNetworkStateChanged(boolean available, int netType) {
        // Does nothing until a status for this app has been received.
        if (downloadInfo == null) return;
        // -1: no connection, 1: Wi-Fi, anything else: mobile data
        if (netType == -1) {
            Logger2.debug(TAG, "not new work gps");
        } else if (netType == 1) {
            Logger2.debug(TAG, "new work wifi");
            // Wi-Fi restarts a paused download with startDownload.
            if (downloadInfo.getStatus() == DownloadStatus.PAUSED.index()) {
                startDownload();
            }
        } else {
            Logger2.debug(TAG, "new work gps");
            // On mobile data, a running download is handed to cancelDownload.
            if (downloadInfo.getStatus() == DownloadStatus.STARTED.index()) {
                cancelDownload();
            }
        }
    }

    public void cancelDownload() {
        // Does nothing before the manager exists; otherwise passes this app's package to the
        // manager's startPackage.
        if (downloadManager != null) {
            downloadManager.startPackage(App.getApp().getPackageName());
        }
    }

    /**
     * Whether the app's new version is being downloaded now.
     */
    public boolean isDownloading() {
        // Returns false before any event has arrived.
        return downloadInfo != null && downloadInfo.getStatus() == DownloadStatus.STARTED.index();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void showDownloadProgress(int progress) {
        // The percent goes into the title and the progress bar; everything is posted under the
        // notifier's single fixed id.
        UpgradeNotifier.showProgressNotification(
                App.getApp(), "下载进度: " + progress + "%", "下载中",
                App.getApp().getPackageName(), progress);
    }

    public void showUpgradeDialog(ApkUpdateInfo info) {
        // A new helper is built on each call from the context given to setContext; releaseContext
        // clears it again.
        UpgradeDialogHelper dialogHelper = new UpgradeDialogHelper(this.context);
        dialogHelper.bindUpdateInfo(info, apkSize);
        this.upgradeDialog = dialogHelper.getDialog();
        if (this.upgradeDialog != null) {
            upgradeDialog.setOnDismissListener((di) -> onDialogDismiss(di));
            upgradeDialog.setOnShowListener(dr -> onDialogShow(dr));
            // A dialog already on screen is left alone, so the flag reset, red point clear, switch
            // event and exposure report happen only when it is actually shown.
            if (!this.upgradeDialog.isShowing()) {
                downloadRequested = false;
                this.upgradeDialog.show();
                RedPointManager.getInstance().clearPoint("/mine/setting/about/app_verrsion");
                EventBusHelper.post(new SwitchEvent(true));
                UpgradeStats.reportUpdateExpose();
            }
        }
    }

    public void startDownload() {
        if (downloadManager != null) {
            // Set before the request so a later dismissal is not reported as "close".
            downloadRequested = true;
            DownloadRequest request = DownloadRequest.builder()
                    .setPackageName(App.getApp().getPackageName())
                    .putExtra("tk_con", blankText)
                    .putExtra("tk_ref", blankTextExtra)
                    .build();
            downloadManager.download(request);
        }
    }

    public void installFromStoreAsync(String pkgName) {
        ThreadUtils.executeSingle(() -> installFromStore(pkgName));
    }

    public void releaseContext() {
        context = null;
    }

    public void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }

    public void checkUpgrade() {
        // While the last event was a pause, the server is queried at once. The store status
        // request below still runs every time and may lead to another query through an UPDATE
        // event.
        if (paused) {
            queryUpdateInfo();
        }
        installFromStoreAsync(App.getApp().getPackageName());
    }

    public boolean shouldShowUpgradeDialog() {
        // True only while the dialog is on screen and the configured usage method equals 2.
        return dialogShowing && CommonConfigUtil.getAppUpgradeUsageMethod() == 2;
    }

    public boolean isStoreSupported() {
        // Returns false before privacy consent. After consent, checkSupport is called again on
        // each call until it succeeds, and the result is then cached.
        if (BaseApp.getInstance().isPrivacyAgreed()) {
            if (!listenerRegistered) {
                listenerRegistered = downloadManager.checkSupport();
                if (listenerRegistered) {
                    downloadManager.registerListener(downloadListener);
                }
            }
            return listenerRegistered;
        }
        return false;
    }

    /**
     * Stored format is "millis-count-state". Empty: writes now-1-first and returns false. Two
     * parts: read as now-1-first without saving. Not today: writes now-1-first and returns false.
     * Today with count at least 1: first_null is rewritten to now-1-second and returns false, and
     * any other state returns true. For example, "T-1-first_null" returns false once, then true.
     * Number parse errors return false.
     */
    public boolean isDailyPromptAllowed() {
        boolean allowed = false;
        String downloadTime = QuickGamePrefs.getAppUpgradeEverydayShow();
        if (TextUtils.isEmpty(downloadTime)) {
            QuickGamePrefs.setAppUpgradeEverydayShow(System.currentTimeMillis() + "-1-first");
        } else {
            try {
                String[] split = downloadTime.split("-");
                if (split.length == 2) {
                    split = (System.currentTimeMillis() + "-1-first").split("-");
                }
                if (!TextUtils.isEmpty(split[0])) {
                    // The first field is parsed as epoch millis and compared with the "today"
                    // label from NotificationHelper.
                    boolean isToday = TextUtils.equals(NotificationHelper.getRelativeDayLabel(Long.parseLong(split[0])), "today");
                    String showState = split[2];
                    if (isToday) {
                        if (!TextUtils.isEmpty(split[1])) {
                            if (Integer.parseInt(split[1]) >= 1) {
                                if (TextUtils.equals(showState, "first_null")) {
                                    QuickGamePrefs.setAppUpgradeEverydayShow(System.currentTimeMillis() + "-1-second");
                                } else {
                                    allowed = true;
                                }
                            }
                        }
                    } else {
                        QuickGamePrefs.setAppUpgradeEverydayShow(System.currentTimeMillis() + "-1-first");
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return allowed;
    }
}
