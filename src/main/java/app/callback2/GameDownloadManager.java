/*
 * Drives APK game downloads through an app-store download engine and keeps the app's view of each
 * package in step with it. The singleton constructor sets up the engine once. isStoreAvailable
 * registers downloadObserver only after the engine confirms support. From then on, each engine
 * callback becomes a GameDownloadInfo that is cached, sorted into the download, update and install
 * queues, stored, and pushed to matching progress bars. UI code enters through
 * onDownloadButtonClick, startDownload, addOrUpdateGame and startGameOrDownload. Status queries
 * come back asynchronously through the same observer, which also answers the one-shot callbacks in
 * pendingRequests. A second path keeps install records so an install-complete tip can be shown at
 * once, sent as a notification, or shown later from reloaded or restored records.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.download.store.ApkGameInstallRecordRepository;
import app.download.store.GamesDownloadRepository;
import app.helper.MarketUtils;
import app.instance.ServiceRegistry;
import app.label.LabelCount;
import app.label.ApkGameInstalledCompleteTipEvent;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.permission.PermissionChecker;
import app.request.RequestUrlBuilder;
import app.res.ids.StringIds;
import app.style.DialogStyles;
import app.util3.ToastHelper;
import app.ui.AlertDialogFactory;
import app.util.JsonUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import com.cdo.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.req.ApkDownloadEvent;
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadInfo;
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadTokenRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.card.impl.config.GamesDownloadCache;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.GameDownloadInstallReceiver;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.middleware.comp.common.util.AppCredentials;

import account.UserSession;

import functional.Action1;

import io.reactivex.disposables.Disposable;

import log.Logger2;

import oaps.download.DownloadConfig;
import oaps.download.DownloadInfo;
import oaps.download.DownloadManager;
import oaps.download.DownloadRequest;
import oaps.download.DownloadChangeListener;

import redpoint.RedPointBadgeUpdater;
import redpoint.RedPointManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameDownloadManager {
    private static final String logTag = "GamesDownloadManager";
    /**
     * Created lazily by the synchronized getInstance, so at most one instance owns the engine, the
     * listener registration and every map below.
     */
    private static GameDownloadManager instance;
    /**
     * Computed once when the class loads and handed to the engine as the config extra in
     * buildDownloadConfig.
     */
    private static final String apkDirPath = CacheDirectory.getCacheDir() + "/1oaps/";
    /**
     * Bundle key shared by saveInstallRecords and restoreInstallRecords; both must use the same
     * string for records to survive a restore.
     */
    private final String recordListKey = "intall_record_list";
    /**
     * Per-package download state. toGameDownloadInfo reuses and mutates these entries in place, so
     * a queue entry can be the same object as its cache entry.
     */
    private final GamesDownloadCache gamesCache = new GamesDownloadCache();
    /**
     * Progress views keyed by strings that only need to contain the package name. The observer and
     * resetDownloadState update every view whose key contains it, so several views can follow one
     * package.
     */
    private final ConcurrentHashMap<String, ProgressHolder> downloadCallbacks = new ConcurrentHashMap<>();
    /**
     * GameInfo per package. toGameDownloadInfo copies icon, name, size and a non-zero appid from
     * here into each engine update, and isValidDownloadInfo needs those fields.
     */
    private final ConcurrentHashMap<String, GameInfo> gameInfos = new ConcurrentHashMap<>();
    /**
     * Tip helpers per package. While any entry exists, showNextInstallTip shows nothing new, so
     * entries must be removed (clearCurrentInstallRecord, removeTipsForContext) before the next
     * record can appear.
     */
    private final ConcurrentHashMap<String, ApkInstallTipHelper> tipMessages = new ConcurrentHashMap<>();
    /**
     * GameDto per package, needed for statistics, for install records written in startDownload and
     * onInstallSuccess, and as the gate for INSTALLED and FAILED statistics in handleStateChange.
     */
    private final ConcurrentHashMap<String, GameDto> gameDtos = new ConcurrentHashMap<>();
    /**
     * Packages with an active download (type 1), plus failed downloads that already had progress;
     * its size is what getDownloadingCount returns.
     */
    private ConcurrentHashMap<String, GameDownloadInfo> downloadQueue = new ConcurrentHashMap<>();
    /**
     * Entries whose engine status is UPDATE; an entry is dropped when emitInstallCheck moves it
     * into installQueue or resetDownloadState clears it.
     */
    private final ConcurrentHashMap<String, GameDownloadInfo> updateQueue = new ConcurrentHashMap<>();
    /**
     * Entries that emitInstallCheck confirmed as installed both by PackageManager and by engine
     * status INSTALLED.
     */
    private ConcurrentHashMap<String, GameDownloadInfo> installQueue = new ConcurrentHashMap<>();
    /**
     * Used only in silent-install mode as a per-package toggle: the first INSTALLED event records
     * the install and adds the key, and the next one removes the key and returns early.
     */
    private final ConcurrentHashMap<String, String> skippedInstallTips = new ConcurrentHashMap<>();
    /**
     * Tokens fetched by requestDownloadToken. startDownload passes them to the engine, and
     * openGameDownloadPage uses one to open the detail page instead of the plain market page.
     */
    private ConcurrentHashMap<String, String> apkTokens = new ConcurrentHashMap<>();
    // Set while a status query is pending, cleared when all are answered or a download is started
    private boolean isQueryingStatus = false;
    /**
     * Set by setProgressState once a download passes 99 percent. onInstallSuccess acts only while
     * it is set and clears it on every call, whether or not the install succeeded.
     */
    private boolean waitingForInstall = false;
    /**
     * Toggled by onActivityResumed and onActivityPaused; isInForeground returns false unless it is
     * set.
     */
    private boolean isResumed;
    /**
     * Final and true, so the branch in requestAppIdList is always taken.
     */
    private final boolean autoDownload = true;
    /**
     * When set, most download statistics are skipped and INSTALLED events go through the
     * skippedInstallTips toggle.
     */
    private boolean silentInstall = false;
    /**
     * Sent unchanged as the detailStyle query parameter of every token request; public so callers
     * can change it first.
     */
    public int detailStyle = 3;
    /**
     * Sent as the downloadAbility query parameter of every token request.
     */
    public int downloadAbility = 1;
    /**
     * Holds the package whose download last failed with -10008. A later token request for that
     * package shows an install-failed toast instead of calling the server.
     */
    private String lastErrorPkg = "";
    /**
     * Used only when a listener is set. Alternates per package so the listener is told of every
     * other INSTALLED event: absent or 0 reports and stores 1, and 1 stores 0 silently.
     */
    private final Map<String, Integer> installedFlags = new HashMap<>();
    /**
     * One-shot status callbacks keyed by package. A second request for the same package before the
     * engine answers replaces the first callback, so only the newest runs.
     */
    private final Map<String, Action1<GameDownloadInfo>> pendingRequests = Collections.synchronizedMap(new HashMap<>());

    /**
     * Assigned once in the constructor. Every engine call (download, queryStatus, delete, cancel)
     * goes through it.
     */
    private DownloadManager downloadEngine;
    /**
     * Caches a positive checkSupport result. A false result is not cached, so each
     * isStoreAvailable call asks the engine again until it succeeds.
     */
    private boolean storeReady = false;

    /**
     * Registered with the engine by isStoreAvailable once support is confirmed. It receives every
     * status change, including answers to queryStatus.
     */
    private final DownloadChangeListener downloadObserver = new DownloadChangeListener() {
        @Override
        public void onChange(DownloadInfo downloadInfo) {
            // Re-emits the engine callback as a single item observed on the Android main thread,
            // so cache, queue and view updates below all run there.
            Observable.<DownloadInfo>create(emitter -> emitter.onNext(downloadInfo))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((DownloadInfo downloadInfo1) -> {
                        // Updates for the engine package itself are only logged and take no part
                        // in caches, queues or callbacks.
                        if (downloadInfo1 != null && AppBusinessFacade.INSTANCE.isEnginePackage(downloadInfo1.getPackageName())) {
                            Logger2.debug(logTag, "engine is download");
                        } else {
                            Logger2.debug(logTag, "DownloadInfo=" + downloadInfo1.toString());
                            // Returns the cached entry for the package when one exists, updated in
                            // place, otherwise a new object.
                            GameDownloadInfo gameDownloadInfo = toGameDownloadInfo(downloadInfo);
                            // External subscribers get the change before any local handling, so
                            // they see the status before queues and flags are updated.
                            CallbackRegistry.INSTANCE.notifyChange(gameDownloadInfo);
                            String pkgName = gameDownloadInfo.getPkgName();
                            if (!TextUtils.isEmpty(gameDownloadInfo.getPkgName())) {
                                if (downloadCallbacks != null) {
                                    // Refreshes every registered view whose key contains the
                                    // package name. Passing isFromList true does not change
                                    // setProgressState's output, which reads only status, percent
                                    // and error code.
                                    for (String key : downloadCallbacks.keySet()) {
                                        if (key.contains(pkgName) && downloadCallbacks.get(key).getProgressBar() != null) {
                                            GameDownloadManager.getInstance().setProgressState(downloadCallbacks.get(key).getProgressBar(), gameDownloadInfo, true, false);
                                        }
                                    }
                                }
                            }
                            // A STARTED update only tops up the download queue. It skips the cache
                            // put, persistence and label events, because a cached entry was
                            // already changed in place by toGameDownloadInfo.
                            if (gameDownloadInfo.getStatus() == DownloadStatus.STARTED.index()) {
                                if (isValidDownloadInfo(gameDownloadInfo)) {
                                    GameDownloadManager.this.addToDownloadQueueIfNeeded(gameDownloadInfo);
                                }
                            } else {
                                // Failures are queued on the worker thread, and only when the
                                // package is not installed and the download was already queued or
                                // had progress.
                                if (gameDownloadInfo.getStatus() == DownloadStatus.FAILED.index()) {
                                    saveFailedDownload(gameDownloadInfo);
                                }
                                // Each non-STARTED status replaces the cache entry, so a package
                                // first seen here becomes known to isInstalled and the click
                                // handlers.
                                gamesCache.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
                                // Queue sorting and database insert need package name, non-zero
                                // appid, icon and name. A package with no GameInfo in gameInfos
                                // usually lacks them and is left out.
                                if (isValidDownloadInfo(gameDownloadInfo)) {
                                    GameDownloadManager.this.addToQueues(gameDownloadInfo);
                                    GameDownloadManager.this.saveDownloadInfo(gameDownloadInfo);
                                }
                                // Label events by status: INSTALLED posts code 2, PREPARE posts 6
                                // then 1, and UNINITIALIZED or UPDATE post 4. Each needs a valid
                                // info object.
                                if (gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index() && isValidDownloadInfo(gameDownloadInfo)) {
                                    EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 2));
                                }
                                if (gameDownloadInfo.getStatus() == DownloadStatus.PREPARE.index() && isValidDownloadInfo(gameDownloadInfo)) {
                                    EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 6));
                                    EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 1));
                                }
                                if ((gameDownloadInfo.getStatus() == DownloadStatus.UNINITIALIZED.index() || gameDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) && isValidDownloadInfo(gameDownloadInfo)) {
                                    EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 4));
                                }
                            }

                            // While a status query is pending, error toasts and state-change
                            // handling are suppressed; the flag is cleared once every pending
                            // request is answered, or by startEngineDownload.
                            if (!isQueryingStatus) {
                                // The failure toast is shown only for valid info, so packages this
                                // class never described to the engine fail silently.
                                if (gameDownloadInfo.getStatus() == DownloadStatus.FAILED.index()) {
                                    if (isValidDownloadInfo(gameDownloadInfo)) {
                                        // Passes the application context, so resource lookups and
                                        // the toast do not depend on a live activity.
                                        showDownloadError(BaseApp.getInstance(), gameDownloadInfo);
                                    }
                                }
                                // Statistics and the cache update flag change only outside a
                                // pending status query. A query answer therefore never counts as a
                                // new install or failure.
                                GameDownloadManager.this.handleStateChange(gameDownloadInfo);
                            }

                            // Removing the callback before invoking it makes it run once. Updates
                            // for a package with no waiting callback pass through unchanged.
                            Action1<GameDownloadInfo> request = pendingRequests.remove(pkgName);
                            if (request != null) {
                                request.invoke(gameDownloadInfo);
                            }
                            // Recomputed after each answer. With requests pending for packages A
                            // and B, A's answer leaves B and the flag stays true; B's answer
                            // empties the map and clears it.
                            isQueryingStatus = !pendingRequests.isEmpty();
                        }
                    });
        }
    };



    /**
     * True only when an activity is tracked, this manager has seen a resume without a later pause,
     * and the current activity is the main activity or the topic game list is on top.
     */
    private boolean isInForeground()
    {
        if (ActivityTracker.getCurrentActivity() == null){
            return false;
        }
        boolean currentActivity = ActivityTracker.getCurrentActivity().equals(ActivityTracker.getMainActivity());

        boolean isTopActivity = AppBusinessFacade.INSTANCE.isTopicGameListOnTop();

        return isResumed && (currentActivity || isTopActivity);
    }


    /**
     * App ids already passed to requestUpdateInfo by requestUpdatesForAppIds, stored as boxed Long
     * keys; 0 is stored too, as ids skipped there are emitted as 0.
     */
    private final ConcurrentHashMap<Object, String> handledAppIds = new ConcurrentHashMap<>();

    /**
     * Install records waiting for a tip, filled by onInstallRecordsLoaded or restoreInstallRecords
     * and consumed from the front by showNextInstallTip.
     */
    private final ArrayList<ApkGameInstallRecordInfo> pendingInstallRecords = new ArrayList<>();
    /**
     * Counts answered queries in onInstallRecordsLoaded; compared with recordTotalCount to find
     * the last answer.
     */
    private int processedRecordCount;
    /**
     * Number of records returned by the latest install-record query.
     */
    private int recordTotalCount;
    /**
     * Record whose tip is showing, or the latest install from onInstallSuccess. saveInstallRecords
     * writes it ahead of the pending list so it is shown again after a restore.
     */
    protected ApkGameInstallRecordInfo currentInstallRecord;
    /**
     * Replaced on every registerInstallReceiver call; nothing in this class unregisters it.
     */
    private GameDownloadInstallReceiver installReceiver;

    /**
     * Local store of GameDownloadInfo rows: inserted by saveDownloadInfo, updated by
     * resetDownloadState, read back by reloadLocalCache.
     */
    private GamesDownloadRepository gameRepository;
    /**
     * Store of install records: rows are inserted on download start, their install and display
     * flags updated, and rows deleted on reset.
     */
    private ApkGameInstallRecordRepository serverApi;
    /**
     * When set, download statistics go to this listener instead of GamesDownloadStatUtil, and
     * installed progress bars get state 0 instead of 2.
     */
    private TipLogger listener;


    /**
     * Runs on the single worker because isPackageInstalled queries PackageManager. A failure at 0
     * percent for an unqueued package is dropped; one at 35 percent is kept with the failed info.
     */
    private void saveFailedDownload(final GameDownloadInfo gameDownloadInfo) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isValidDownloadInfo(gameDownloadInfo)) {
                    String pageId = gameDownloadInfo.getPkgName();
                    if (!isPackageInstalled(pageId)) {
                        if (downloadQueue.containsKey(pageId) || gameDownloadInfo.getPercent() > 0) {
                            downloadQueue.put(pageId, gameDownloadInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理下载任务状态变化
     */
    private void handleStateChange(final GameDownloadInfo gameDownloadInfo) {
        // Called from the observer only while no status query is pending; queue membership is
        // handled before this and is not touched here.
        if (gameDownloadInfo == null) {
            return;
        }
        int status = gameDownloadInfo.getStatus();
        String pkgName = gameDownloadInfo.getPkgName();
        // FINISHED or INSTALLING marks the cached entry as an update when the package is already
        // installed. The INSTALLED branch reads that flag to choose the "update" or "install" tag.
        if (status == DownloadStatus.FINISHED.index() || status == DownloadStatus.INSTALLING.index()) {
            if (gamesCache.containsKey(gameDownloadInfo.getPkgName())) {
                boolean installed = isPackageInstalled(gameDownloadInfo.getPkgName());
                gamesCache.get(gameDownloadInfo.getPkgName()).setUpdate(installed);
            }
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---安装中=" + getGamesDownloadCache().get(gameDownloadInfo.getPkgName()).isUpdate());
        } else if (status == DownloadStatus.INSTALLED.index()) {
            // INSTALLED statistics need a registered GameDto; without one only the silent-install
            // toggle and the delayed flag reset run.
            if (gameDtos.containsKey(pkgName)) {
                GameInfo info = gameInfos.get(pkgName);
                if (null!=gameDtos&&gameDtos.containsKey(pkgName)) {
                    GameDto dto = gameDtos.get(pkgName);
                    String tag = getGamesDownloadCache().get(pkgName).isUpdate() ? "update" : "install";
                    Logger2.debug(logTag, "setProgressState = " + pkgName + "---安装完成=" + tag);
                    if (listener != null) {
                        // Alternating flag, see installedFlags: with a listener, the first
                        // INSTALLED event reports code 1 with the page and experiment ids, the
                        // second only resets the flag.
                        if (installedFlags.containsKey(pkgName) && installedFlags.get(pkgName) != 0) {
                            installedFlags.put(pkgName, 0);
                        } else {
                            installedFlags.put(pkgName, 1);
                            listener.onError(1, String.valueOf(dto.getPageId()), dto.getExperimentId());
                        }
                    } else {
                        if (!silentInstall) {
                            GamesDownloadStatUtil.INSTANCE.statDownloadFinish(dto, "apk_game", tag, "finish");
                        }
                    }
                }
            }
            // In silent mode every second INSTALLED event for a package returns here, before the
            // update flag is cleared.
            if (silentInstall) {
                if (skippedInstallTips.containsKey(gameDownloadInfo.getPkgName())) {
                    skippedInstallTips.remove(gameDownloadInfo.getPkgName());
                    return;
                } else {
                    GamesDownloadStatUtil.INSTANCE.statInstalled(gameDownloadInfo, 1);
                    skippedInstallTips.put(gameDownloadInfo.getPkgName(), "");
                }
            }
            // The update flag is cleared 200 ms later on the main thread, after this pass has read
            // it for the tag.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gamesCache.containsKey(pkgName)) {
                        gamesCache.get(pkgName).setUpdate(false);
                    }
                }
            }, 200);
        } else if (status == DownloadStatus.FAILED.index()) {
            // Failure statistics need the dto here, and reportDownloadError also needs the
            // GameInfo and a cache entry.
            if (null!=gameDtos&&gameDtos.containsKey(pkgName)) {
                GameDto dto = gameDtos.get(pkgName);
                reportDownloadError(gameInfos.get(pkgName), dto);
            }
        }
    }


    /**
     * Engine settings: app credentials, two retries, notifications on, downloads allowed on mobile
     * data, silent mode, and the cache directory as extra.
     */
    private DownloadConfig buildDownloadConfig() {
        DownloadConfig config = new DownloadConfig();
        config.setKey(AppCredentials.getAppId())
                .setSecret(AppCredentials.getAppSecret())
                .setMaxRetries(2)
                .setNotify(true)
                .setWifiOnly(false)
                .setSilent(true)
                .setExtra(apkDirPath);
        return config;
    }

    /**
     * On mobile data, a click while the bar is not in state 2 sets the bar to 2 and opens the
     * traffic dialog, whose confirm button calls startDownload. On Wi-Fi, or when the bar is
     * already in state 2, the click goes straight to handleProgressClick.
     */
    private void onProgressClickDownloading(final COUIInstallLoadProgress progressBar, final GameDownloadInfo gameDownloadInfo, final GameInfo info, final GameDto dto) {
        Logger2.info(logTag, "点击=当前属于流量下载2 state=" + progressBar.getState());

        if (!NetworkMonitor.isWifi() && progressBar.getState() != 2) {
            Logger2.info(logTag, "点击=当前属于流量下载2" + NetworkMonitor.isWifi());
            progressBar.setState(2);
            showTrafficDialog(gameDownloadInfo, false);
        } else {
            handleProgressClick(progressBar, gameDownloadInfo, info, dto);
        }
    }

    /**
     * Package comes from GameInfo first, then from the download info. Bar state 2 deletes the
     * engine task and reports a suspend; state 1 restarts through startDownload with empty channel
     * and extra; other states do nothing.
     */
    private void handleProgressClick(final COUIInstallLoadProgress progressBar, final GameDownloadInfo gameDownloadInfo, final GameInfo info, final GameDto dto) {
        String pkgName = null;
        if (info != null) {
            pkgName = info.getPkgName();
        } else if (gameDownloadInfo != null) {
            pkgName = gameDownloadInfo.getPkgName();
        }
        switch (progressBar.getState()) {
            case 2:
                Logger2.info(logTag, "点击=暂停");
                if (pkgName != null) {
                    getInstance().deleteDownload(pkgName);
                }
                reportDownloadSuspend(info, dto);
                break;
            case 1:
                Logger2.info(logTag, "点击=下载");
                if (pkgName != null) {
                    getInstance().startDownload(pkgName,"","");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reports only when both objects exist and the package has a cache entry. The error code comes
     * from the cached entry, and the tag from whether the package is installed right now.
     */
    private void reportDownloadError(GameInfo info, GameDto dto) {
        if (dto == null || info == null) {
            return;
        }
        if (getGamesDownloadCache().emptyOrNull()) {
            return;
        }
        if (getGamesDownloadCache() != null && getGamesDownloadCache().get(info.getPkgName()) != null) {
            boolean isUpdate = isPackageInstalled(info.getPkgName());
            Logger2.debug(logTag, info.getPkgName() + "--错误暂停埋点isUpdate=" + isUpdate);
            String tag = isUpdate ? "update" : "install";
            if (listener != null) {
                listener.onEvent(dto.getExperimentId(), "exception", String.valueOf(getGamesDownloadCache().get(info.getPkgName()).getErrorCode()));
            } else {
                GamesDownloadStatUtil.INSTANCE.statDownloadFail(dto, "apk_game", tag, "fail", "exception", String.valueOf(getGamesDownloadCache().get(info.getPkgName()).getErrorCode()));
            }
        }
    }

    /**
     * Same preconditions as reportDownloadError. The suspend is always reported as a click, to the
     * listener if set, otherwise to GamesDownloadStatUtil.
     */
    private void reportDownloadSuspend(GameInfo info, GameDto dto) {
        if (dto == null || info == null) {
            return;
        }
        if (getGamesDownloadCache().emptyOrNull()) {
            return;
        }
        if (getGamesDownloadCache() != null && getGamesDownloadCache().get(info.getPkgName()) != null) {
            boolean isUpdate = isPackageInstalled(info.getPkgName());
            Logger2.debug(logTag, info.getPkgName() + "--点击暂停埋点isUpdate=" + isUpdate);
            String tag = isUpdate ? "update" : "install";
            if (listener != null) {
                listener.onEvent(dto.getExperimentId(), "click", "click");
            } else {
                GamesDownloadStatUtil.INSTANCE.statDownloadSuspend(dto, "apk_game", tag, "suspend", "click", "click");
            }
        }
    }

    /**
     * An empty cache counts as a fresh install start. With a cache entry at 0 percent: UPDATE
     * reports an update start, UNINITIALIZED an install start, PAUSED a continue, and other
     * statuses nothing. Any progress reports a continue, so a task paused at 42 percent on an
     * installed game reports continue with tag "update".
     */
    private void reportDownloadStart(GameInfo info, GameDto dto) {
        if (info == null || dto == null) {
            return;
        }
        if (getGamesDownloadCache().emptyOrNull()) {
            if (listener != null) {
                listener.onError(0, String.valueOf(dto.getPageId()), dto.getExperimentId());
            } else {
                GamesDownloadStatUtil.INSTANCE.statDownloadStart(dto, "apk_game", "install", "start");
            }
            return;
        }
        if (getGamesDownloadCache() != null && getGamesDownloadCache().get(info.getPkgName()) != null) {
            int status = getGamesDownloadCache().get(info.getPkgName()).getStatus();
            float percent = getGamesDownloadCache().get(info.getPkgName()).getPercent();
            boolean isUpdate = isPackageInstalled(info.getPkgName());
            Logger2.debug(logTag, info.getPkgName() + "--点击下载埋点isUpdate=" + isUpdate);
            String tag = isUpdate ? "update" : "install";
            if (percent == 0) {
                if (status == DownloadStatus.UPDATE.index()) {
                    if (!silentInstall) {
                        if (listener != null) {
                            listener.onError(0, String.valueOf(dto.getPageId()), dto.getExperimentId());
                        } else {
                            GamesDownloadStatUtil.INSTANCE.statDownloadStart(dto, "apk_game", "update", "start");
                        }
                    }
                } else if (status == DownloadStatus.UNINITIALIZED.index()) {
                    // Unlike the update and continue cases, an install start is reported even in
                    // silent mode.
                    if (listener != null) {
                        listener.onError(0, String.valueOf(dto.getPageId()), dto.getExperimentId());
                    } else {
                        GamesDownloadStatUtil.INSTANCE.statDownloadStart(dto, "apk_game", "install", "start");
                    }
                } else if (status == DownloadStatus.PAUSED.index()) {
                    if (!silentInstall) {
                        if (listener != null) {
                            listener.onError(3, String.valueOf(dto.getPageId()), dto.getExperimentId());
                        } else {
                            GamesDownloadStatUtil.INSTANCE.statDownloadContinue(dto, "apk_game", tag, "continue");
                        }
                    }
                }
            } else {
                if (!silentInstall) {
                    if (listener != null) {
                        listener.onError(3, String.valueOf(dto.getPageId()), dto.getExperimentId());
                    } else {
                        GamesDownloadStatUtil.INSTANCE.statDownloadContinue(dto, "apk_game", tag, "continue");
                    }
                }
            }
        }
    }

    /**
     * Synchronized, so two threads asking at once cannot create two instances and register two
     * engine setups.
     */
    public static synchronized GameDownloadManager getInstance() {
        if (instance == null) {
            instance = new GameDownloadManager();
        }
        return instance;
    }

    /**
     * Private; reached only through getInstance. downloadEngine has no initializer, so the branch
     * runs on construction.
     */
    private GameDownloadManager() {
        if (downloadEngine == null) {
            // Creates the engine with the application context and the config below; the
            // repositories fetched after it are used by later calls.
            downloadEngine = DownloadManager.getInstance().init2(BaseApp.getInstance(), buildDownloadConfig());

            // Probes support on the worker right away, so the observer may be registered before
            // the first user action.
            ThreadUtils.executeSingle(new Runnable() {
                @Override
                public void run() {
                    isStoreAvailable();
                }
            });
            downloadEngine.setDebug(NotificationHelper.isDebuggable(BaseApp.getInstance()));
            gameRepository = ServiceRegistry.getInstance(GamesDownloadRepository.class);
            serverApi = ServiceRegistry.getInstance(ApkGameInstallRecordRepository.class);
        }
    }


    /**
     * Needs a current activity for the dialog; with none it returns after logging. Confirm starts
     * the download: through AppBusinessFacade when called from a button click (isDownload true),
     * otherwise through startDownload. Cancel deletes the engine task.
     */
    private void showTrafficDialog(final GameDownloadInfo gameDownloadInfo, final boolean isDownload) {
        Logger2.info(logTag, "打开流量弹框gameinfo=" + gameDownloadInfo);
        if (gameDownloadInfo == null) {
            return;
        }
        Context context = ActivityTracker.getCurrentActivity();
        if (context == null) {
            Logger2.info(logTag, "打开流量弹框context null");
            return;
        }
        Long size = gameDownloadInfo.getSize();
        // The size shown is what remains. Example: a 200 MB download at 25 percent shows 150 MB;
        // an installed package uses the cached update size as the total.
        if (getGamesDownloadCache().containsKey(gameDownloadInfo.getPkgName())) {
            float totalSize = isPackageInstalled(gameDownloadInfo.getPkgName()) ? getGamesDownloadCache().get(gameDownloadInfo.getPkgName()).getUpdateSize() : gameDownloadInfo.getSize();
            size = (long) (totalSize - (getGamesDownloadCache().get(gameDownloadInfo.getPkgName()).getPercent() == 100 ? (float) 0 : (getGamesDownloadCache().get(gameDownloadInfo.getPkgName()).getPercent() / 100) * totalSize));
        }
        String name = String.format(context.getString(StringIds.trafficDialogTitle), gameDownloadInfo.getName());
        String message = String.format(context.getString(StringIds.trafficDialogMessage), QgCardUtils.formatSize(size));
        AlertDialogFactory.INSTANCE.createDefaultDialog(
                context,
                name,
                message,
                new AlertDialogFactory.ButtonSpec(
                        context.getString(StringIds.trafficDialogConfirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isDownload) {
                                    AppBusinessFacade.INSTANCE.startDownload(context, gameDownloadInfo.getPkgName(), gameDownloadInfo.getGameIconUrl(), gameDownloadInfo.getName());
                                } else {
                                    startDownload(gameDownloadInfo.getPkgName(),"","");
                                }
                            }
                        }
                ),
                new AlertDialogFactory.ButtonSpec(
                        context.getString(StringIds.trafficDialogCancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteDownload(gameDownloadInfo.getPkgName());
                            }
                        }
                ),
                DialogStyles.MESSAGE_STYLE,
                true
        );
    }

    /**
     * Maps engine error codes to toasts. -10008 also deletes the task, asks for a fresh token with
     * auto start, then records the package. So the first -10008 retries once, and a second one for
     * that package only toasts install failed.
     */
    private void showDownloadError(final Context context, GameDownloadInfo gameInfo) {
        String msg = null;
        switch (gameInfo.getErrorCode()) {
            case -10008:
                deleteDownload(gameInfo.getPkgName());
                requestDownloadToken(gameInfo.getPkgName(), true);
                lastErrorPkg = gameInfo.getPkgName();
                break;
            case -10007:
            case -10004:
                msg = context.getResources().getString(StringIds.installFailed);
                break;
            case -10006:
                msg = context.getResources().getString(StringIds.apkTypeError);
                break;
            case -10005:
                msg = context.getResources().getString(StringIds.networkError);
                break;
            case -10003:
                msg = context.getResources().getString(StringIds.downloadFailed);
                break;
            case -10002:
                // -10002 shows a toast only when the device has no network; with a connection it
                // stays silent.
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    Logger2.info(logTag, "回调=当前无网络");
                    msg = context.getResources().getString(StringIds.networkError);
                }
                break;
            case -10001:
                msg = context.getResources().getString(StringIds.checkKeyFailed);
                break;
            default:
                Logger2.error(logTag, "download error stat $errorCode");
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(BaseApp.getInstance()).showOnUiThread(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * With a stored token the detail page opens from the main activity; otherwise the market opens
     * using the application context.
     */
    private void openGameDownloadPage(String pkgName) {
        String token = apkTokens.get(pkgName);
        if (!TextUtils.isEmpty(token)) {
            MarketUtils.openDetailWithToken(ActivityTracker.getMainActivity(), pkgName, token);
        } else {
            MarketUtils.openInMarket(BaseApp.getInstance(), pkgName);
        }
    }

    /**
     * Package name, icon and name must be non-empty and appid non-zero. One missing field makes
     * the info invalid and is only logged.
     */
    private boolean isValidDownloadInfo(GameDownloadInfo gameDownloadInfo) {
        boolean isValid = false;
        if (gameDownloadInfo != null) {
            if (!TextUtils.isEmpty(gameDownloadInfo.getPkgName()) && gameDownloadInfo.getAppid() != 0 && !TextUtils.isEmpty(gameDownloadInfo.getGameIconUrl()) && !TextUtils.isEmpty(gameDownloadInfo.getName())) {
                isValid = true;
            }
        }
        if (!isValid) {
            Logger2.debug(logTag, "GamesDownloadInfo isGamesDownloadInfoValid result = false");
        }
        return isValid;
    }

    /**
     * Sorts one entry into the queues. UPDATE status takes it out of the install and download
     * queues into updateQueue, and a package entering for the first time gets a trace id and a
     * type 1 report. Type 1 puts it into downloadQueue. An IO-thread install check then runs,
     * followed by a red-point refresh on the main thread.
     */
    private void addToQueues(GameDownloadInfo gameDownloadInfo) {
        if (gameDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
            Logger2.debug(logTag, "---准备加入更新 去除下载与安装列表信息：" + gameDownloadInfo.getName());
            removeFromInstallQueue(gameDownloadInfo.getPkgName());
            removeFromDownloadQueue(gameDownloadInfo);
            if (!updateQueue.containsKey(gameDownloadInfo.getPkgName())) {
                Logger2.debug(logTag, "---加入更新队列：" + gameDownloadInfo.getName());
                gameDownloadInfo.setTraceId(SessionIdUtil.generateId());
                reportDownloadEvent(1, gameDownloadInfo.getAppid());
            }
            updateQueue.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
            // Fetches update metadata with canDownload false, so the response only fills the cache
            // and update queue and starts no engine query.
            requestUpdateInfo(gameDownloadInfo.getAppid(), false);
        }
        if (gameDownloadInfo.getType() == 1) {
            Logger2.debug(logTag, "---加入下载队列：" + gameDownloadInfo.getName());
            // The trace id is generated only when the package enters the queue, so repeated
            // progress updates keep the same id.
            if (!downloadQueue.containsKey(gameDownloadInfo.getPkgName())) {
                gameDownloadInfo.setTraceId(SessionIdUtil.generateId());
            }
            downloadQueue.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
            RedPointManager.getInstance().clearPoint("/download_apk/downloading");
        }

        // Runs on the IO thread because emitInstallCheck queries PackageManager, then returns to
        // the main thread for the red-point update.
        Observable.create(emitter -> emitInstallCheck(gameDownloadInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> updateRedPoint(o), throwable -> onRedPointError(throwable));
    }

    /**
     * Cancels only tips that are showing and tied to this exact context object; entries stay in
     * tipMessages.
     */
    public void refreshTipsForContext(final Context context) {
        if (tipMessages.isEmpty()) {
            return;
        }
        for (final ApkInstallTipHelper tipHelper : tipMessages.values()) {
            if (tipHelper.isShowing() && context == tipHelper.getContext()) {
                tipHelper.cancelTip();
            }
        }
    }


    /**
     * Shows one tip at a time: it returns while any tip is tracked. The first record is removed
     * and made current before parsing, so a record whose JSON fails to parse is dropped without a
     * tip.
     */
    public void showNextInstallTip() {
        if (pendingInstallRecords.isEmpty()) {
            return;
        }
        if (!tipMessages.isEmpty()) {
            return;
        }
        ApkGameInstallRecordInfo record = pendingInstallRecords.remove(0);
        currentInstallRecord = record;
        GameDto data = null;
        try {
            data = JsonUtils.fromJson(record.getDataJson(), GameDto.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("ApkGameInstallRecord", "processApkGameInstallCompleteTip = " + e.getMessage());
        }
        if (data == null) {
            return;
        }
        String pkgName = record.getPkgName();
        // Fills gameDtos only when the package has no dto yet; an existing dto wins.
        if (gameDtos.get(pkgName) == null) {
            gameDtos.put(pkgName, data);
        }
        // The GameInfo is replaced only when one is already stored for the package.
        if (gameInfos.get(pkgName) != null) {
            if (data.getGameInfo() != null) {
                gameInfos.put(pkgName, data.getGameInfo());
            }
        }
        ApkInstallTipHelper tipHelper = new ApkInstallTipHelper();
        tipMessages.put(pkgName, tipHelper);
        // Marks the record's display status 1 before showing. The boolean tells the tip helper
        // whether more records are waiting.
        serverApi.updateDisplayStatus(pkgName, 1);
        tipHelper.showTipWithCancel(data.getGameInfo(), pendingInstallRecords.size() > 0);
    }

    /**
     * Clears waiting records at once, then refills them asynchronously through
     * onInstallRecordsLoaded.
     */
    public void loadInstallRecords() {
        pendingInstallRecords.clear();

        serverApi.queryRecords(list ->
                onInstallRecordsLoaded(list)
        );
    }


    /**
     * Registers on the worker thread. Each call creates a new receiver and overwrites the field.
     */
    public void registerInstallReceiver(Context context) {

        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                installReceiver = new GameDownloadInstallReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");
                filter.addAction("android.intent.action.MyInstallReceiver");
                context.registerReceiver(installReceiver, filter);
            }
        });


    }

    /**
     * Dismisses showing tips tied to this context. When shouldShow is false they also leave
     * tipMessages, so showNextInstallTip can go on. Removal during iteration is allowed by the
     * concurrent map's weakly consistent iterator.
     */
    public void removeTipsForContext(final Context context, boolean shouldShow) {
        if (tipMessages.isEmpty()) {
            return;
        }
        for (final ApkInstallTipHelper gameDownloadTipHelper : tipMessages.values()) {
            Logger2.info(logTag, "removeAllGameDownloadMsgCache");
            if (gameDownloadTipHelper.isShowing() && context == gameDownloadTipHelper.getContext()) {
                Logger2.info(logTag, "removeAllGameDownloadMsgCache isShow");
                gameDownloadTipHelper.dismiss();
                if (!shouldShow) {
                    tipMessages.values().remove(gameDownloadTipHelper);
                }
            }
        }
    }

    /**
     * Clears the current record even when no tips exist, then frees the package's slot so
     * showNextInstallTip can move on.
     */
    public void clearCurrentInstallRecord(final String pkgName) {
        currentInstallRecord = null;
        if (tipMessages.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(pkgName)) {
            tipMessages.remove(pkgName);
        }
    }


    /**
     * Runs on the worker. When the store is unavailable the callback never runs. Otherwise the
     * callback is stored before the query, so the observer finds it when the answer arrives on the
     * main thread.
     */
    public void requestDownloadInfo(final String pkgName, final Action1<GameDownloadInfo> callback) {

        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (isStoreAvailable()) {
                    isQueryingStatus = true;
                    pendingRequests.put(pkgName, callback);
                    downloadEngine.queryStatus(pkgName);
                }
            }
        });


    }

    public void removeFromDownloadQueue(GameDownloadInfo gameDownloadInfo) {
        downloadQueue.remove(gameDownloadInfo.getPkgName());
    }

    /**
     * Answers at once from a cached entry; only an uncached package waits for an engine query,
     * which never answers when the store is unavailable.
     */
    public void checkInstalled(final String pkgName, final Action1<Boolean> callback) {
        if (!gamesCache.emptyOrNull()) {
            if (gamesCache.get(pkgName) != null) {
                callback.invoke(gamesCache.get(pkgName).getStatus() == DownloadStatus.INSTALLED.index());
                return;
            }
        }
        requestDownloadInfo(pkgName, new Action1<GameDownloadInfo>() {
            @Override
            public void invoke(GameDownloadInfo info) {
                callback.invoke(info.getStatus() == DownloadStatus.INSTALLED.index());
            }
        });
    }


    public void removeFromInstallQueue(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            installQueue.remove(pkgName);
        }
    }

    public void removeFromUpdateQueue(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            updateQueue.remove(pkgName);
        }
    }

    /**
     * Forwards to the engine's cancel; unlike deleteDownload, nothing in this class calls it.
     */
    public void cancelDownload(String pageId) {
        if (downloadEngine != null) {
            downloadEngine.cancel(pageId);
        }
    }

    /**
     * Only cached packages are reset. Status -1, percent 0 and type 0 are stored, views refreshed,
     * the package removed from the install and update queues and the record store, label 3 posted
     * and a type 2 event reported. downloadQueue is not changed here.
     */
    public void resetDownloadState(String pageId) {
        if (getGamesDownloadCache().containsKey(pageId)) {
            GameDownloadInfo gameInfo = getGamesDownloadCache().get(pageId);
            gameInfo.setStatus(-1);
            gameInfo.setPercent(0.0F);
            gameInfo.setType(0);
            getGamesDownloadCache().put(pageId, gameInfo);
            gameRepository.update(gameInfo);
            if (!TextUtils.isEmpty(pageId)) {
                if (!downloadCallbacks.isEmpty()) {
                    for (String key : downloadCallbacks.keySet()) {
                        if (key.contains(pageId) && downloadCallbacks.get(key).getProgressBar() != null) {
                            GameDownloadManager.getInstance().setProgressState(downloadCallbacks.get(key).getProgressBar(), gameInfo, true, false);
                        }
                    }
                }
            }
            removeFromInstallQueue(pageId);
            serverApi.deleteRecord(pageId);
            removeFromUpdateQueue(pageId);
            EventBusHelper.post(new LabelCount(pageId, 3));
            reportDownloadEvent(2, gameInfo.getAppid());
        }
    }

    /**
     * Shows the next tip after 300 ms on the main thread; nothing is scheduled when no records
     * wait.
     */
    public void scheduleTipDisplay() {
        if (pendingInstallRecords.isEmpty()) {
            return;
        }
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showNextInstallTip();
            }
        }, 300);
    }

    public void saveDownloadInfo(GameDownloadInfo gameDownloadInfo) {
        gameRepository.insert(gameDownloadInfo);
    }


    /**
     * Skips appid 0, which is what invalid or unset entries carry. Type 1 is sent on entering the
     * update or install queue and when an update is confirmed; type 2 on reset and when an
     * update's package is not installed.
     */
    public void reportDownloadEvent(int downloadType, long appid) {
        if (appid == 0) {
            return;
        }
        ApkDownloadEvent event = new ApkDownloadEvent();
        event.setType(downloadType);
        List<Long> appIds = new ArrayList<>();
        appIds.add(appid);
        event.setAppIds(appIds);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(event);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.DownloadUrls.getDownloadReportUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                Logger2.error(logTag, "sendGameDownloadReport 上报成功");
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error(logTag, "sendGameDownloadReport 请求数据失败:" + error.message);
            }
        });
    }


    /**
     * Status sets type: STARTED, PREPARE, PAUSED, FINISHED and INSTALLING give 1; INSTALLED 2;
     * UPDATE 3; UNINITIALIZED 0, and those last three also leave the download queue. Any other
     * status, such as a failure, keeps the cached type or 0. A cached type 1 download failing at
     * 40 percent stays type 1.
     */
    public GameDownloadInfo toGameDownloadInfo(DownloadInfo downloadInfo) {
        GameDownloadInfo gameDownloadInfo;
        if (gamesCache.containsKey(downloadInfo.getPackageName())) {
            gameDownloadInfo = gamesCache.get(downloadInfo.getPackageName());
        } else {
            gameDownloadInfo = new GameDownloadInfo();
        }
        gameDownloadInfo.setPercent(downloadInfo.getPercent());
        gameDownloadInfo.setTotalLength(downloadInfo.getTotalLength());
        gameDownloadInfo.setPkgName(downloadInfo.getPackageName());
        gameDownloadInfo.setStatus(downloadInfo.getStatus());
        gameDownloadInfo.setErrorCode(downloadInfo.getErrorCode());
        gameDownloadInfo.setSpeed(downloadInfo.getSpeed());
        if (downloadInfo.getStatus() == DownloadStatus.STARTED.index()
                || downloadInfo.getStatus() == DownloadStatus.PREPARE.index()
                || downloadInfo.getStatus() == DownloadStatus.PAUSED.index()
                || downloadInfo.getStatus() == DownloadStatus.FINISHED.index()
                || downloadInfo.getStatus() == DownloadStatus.INSTALLING.index()
        ) {
            gameDownloadInfo.setType(1);
        } else if (downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
            removeFromDownloadQueue(gameDownloadInfo);
            gameDownloadInfo.setType(2);
        } else if (downloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
            removeFromDownloadQueue(gameDownloadInfo);
            gameDownloadInfo.setType(3);
        } else if (downloadInfo.getStatus() == DownloadStatus.UNINITIALIZED.index()) {
            removeFromDownloadQueue(gameDownloadInfo);
            gameDownloadInfo.setType(0);
        } else {
            if (gamesCache.containsKey(gameDownloadInfo.getPkgName())) {
                gameDownloadInfo.setType(gamesCache.get(gameDownloadInfo.getPkgName()).getType());
            } else {
                gameDownloadInfo.setType(0);
            }
        }

        // Stored GameInfo overrides icon, name and size. Its appid is copied only when non-zero,
        // so a known appid is not reset to 0.
        if (gameInfos != null && gameInfos.get(downloadInfo.getPackageName()) != null) {
            gameDownloadInfo.setGameIconUrl(gameInfos.get(downloadInfo.getPackageName()).getIconUrl());
            gameDownloadInfo.setName(gameInfos.get(downloadInfo.getPackageName()).getDisplayName());
            gameDownloadInfo.setSize(gameInfos.get(downloadInfo.getPackageName()).getSize());
            if (gameInfos.get(downloadInfo.getPackageName()).getAppid() != 0) {
                gameDownloadInfo.setAppid(gameInfos.get(downloadInfo.getPackageName()).getAppid());
            }
        }
        return gameDownloadInfo;
    }

    /**
     * Acts only on success while waitingForInstall is set. Display status 1 is stored when the app
     * is not in the background. In the foreground a tip is shown; otherwise a notification uses
     * currentInstallRecord, which this call replaces only when a GameDto is registered.
     */
    public void onInstallSuccess(final String pkgName, boolean isSuccess) {
        if (isSuccess && waitingForInstall) {
            serverApi.updateInstallStatus(pkgName, 1);
            boolean isFront = BaseApp.getInstance().isInBackground();
            serverApi.updateDisplayStatus(pkgName, !isFront ? 1 : 0);
            GameDto dto = gameDtos.get(pkgName);
            if (dto != null) {
                ApkGameInstallRecordInfo record = new ApkGameInstallRecordInfo();
                record.setPkgName(pkgName);
                record.setInstallStatus(1);
                record.setDataJson(JsonUtils.toJson(dto));
                currentInstallRecord = record;
            }
            boolean isInterface = isInForeground();
            if (isInterface) {
                Logger2.debug("ApkGameInstallRecord", "直接显示安装成功弹窗");
                showInstallTip(pkgName);
            } else {
                Logger2.debug("ApkGameInstallRecord", "缓存安装成功记录的显示数据");
                new ApkInstallTipHelper().showInstallNotification(BaseApp.getInstance(),currentInstallRecord);
            }
        }
        waitingForInstall = false;
    }

    /**
     * Needs store version 86010 or newer. When GameInfo is given, the cached entry replaces the
     * passed info, or null if uncached. INSTALLED opens the game. Idle, paused or update at 0
     * percent start a download, with a traffic prompt off Wi-Fi. PREPARE toggles directly, and
     * every other case goes through onProgressClickDownloading.
     */
    public void onDownloadButtonClick(Context context, COUIInstallLoadProgress progressBar, GameDownloadInfo gameDownloadInfo, final GameInfo info, final GameDto dto) {
        Logger2.info(logTag, "点击=当前网络下载参数" + NetworkMonitor.isWifi());
        if (!MarketUtils.isMarketVersionAtLeast(context, 86010L)) {
            ToastHelper.getInstance(context).showOnUiThread(context.getResources().getString(StringIds.storeVersionTooLow), Toast.LENGTH_SHORT);
            return;
        }
        if (info != null) {
            if (gamesCache.containsKey(info.getPkgName())) {
                gameDownloadInfo = gamesCache.get(info.getPkgName());
            } else {
                gameDownloadInfo = null;
            }
        }
        if (gameDownloadInfo != null) {
            if (gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                Logger2.info(logTag, "点击=当前apk已安装");
                GameDownloadManager.getInstance().openInstalledGame(ActivityTracker.getCurrentActivity(), gameDownloadInfo.getPkgName());
                if (dto != null) {
                    if (listener != null) {
                        progressBar.setState(0);
                        listener.onStatus(dto.getDeliveryId(), dto.getSrcPosInCard(), dto.getExperimentId());
                    } else {
                        GamesDownloadStatUtil.INSTANCE.statOpenClick(dto, "button", "apk_game");
                    }
                }
            } else if (gameDownloadInfo.getStatus() == DownloadStatus.UNINITIALIZED.index() || gameDownloadInfo.getStatus() == DownloadStatus.PAUSED.index() || gameDownloadInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                if (gameDownloadInfo.getPercent() == 0.0F) {
                    Logger2.info(logTag, "点击=当前游戏下载未开始=" + gameDownloadInfo.getStatus() + "---Percent=" + gameDownloadInfo.getPercent());
                    if (!NetworkMonitor.isWifi()) {
                        Logger2.info(logTag, "点击=当前属于流量下载1" + NetworkMonitor.isWifi());
                        progressBar.setState(2);
                        showTrafficDialog(gameDownloadInfo, true);
                    } else {
                        // On Wi-Fi a download starts through AppBusinessFacade only when the
                        // engine is usable; otherwise the market page is opened instead.
                        if (isStoreAvailable()){
                            AppBusinessFacade.INSTANCE.startDownload(ActivityTracker.getCurrentActivity(), gameDownloadInfo.getPkgName(), gameDownloadInfo.getGameIconUrl(), gameDownloadInfo.getName());
                        }else {
                            openGameDownloadPage(gameDownloadInfo.getPkgName());
                        }
                    }
                } else {
                    Logger2.info(logTag, "点击=当前游戏下载已开始=" + gameDownloadInfo.getStatus() + "---Percent=" + gameDownloadInfo.getPercent());
                    Logger2.info(logTag, "点击=开始/暂停0 state=" + progressBar.getState());
                    onProgressClickDownloading(progressBar, gameDownloadInfo, info, dto);
                }
            } else {
                if (gameDownloadInfo.getStatus() == DownloadStatus.PREPARE.index()) {
                    Logger2.info(logTag, "点击=等待中状态 直接开始/暂停");
                    progressBar.setState(2);
                    handleProgressClick(progressBar, gameDownloadInfo, info, dto);
                } else {
                    Logger2.info(logTag, "点击=开始/暂停1 state=" + progressBar.getState());
                    onProgressClickDownloading(progressBar, gameDownloadInfo, info, dto);
                }
            }
        } else {
            Logger2.info(logTag, "点击=开始/暂停2");
            onProgressClickDownloading(progressBar, null, info, dto);
        }
    }


    /**
     * Runs on the worker. The token may be null when none was fetched, and it is passed as is. The
     * install record is written before the download starts, and a start is reported only when both
     * GameInfo and GameDto exist.
     */
    public void startDownload(final String pkgName, final String channel, final String extra) {
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                String _token = apkTokens.get(pkgName);
                if (isStoreAvailable()) {
                    GameDto dto = getGameDtos().get(pkgName);
                    if (dto != null) {
                        serverApi.insertRecord(dto);
                    }
                    startEngineDownload(pkgName, _token, channel, extra);
                    if (getGameInfos().get(pkgName) != null && getGameDtos().get(pkgName) != null) {
                        reportDownloadStart(getGameInfos().get(pkgName), getGameDtos().get(pkgName));
                    }
                } else {
                    openGameDownloadPage(pkgName);
                    Logger2.info(logTag, "store don't support");
                }
            }
        });
    }

    public void setListener(TipLogger listener) {
        this.listener = listener;
    }

    /**
     * Returns text without side effects. Unlike showDownloadError, -10008 maps to install failed,
     * -10003 uses the tip string, -10002 always gives the network text, and unknown codes give
     * null.
     */
    public String getErrorText(final Context context, GameDownloadInfo gameInfo) {
        String msg = null;
        switch (gameInfo.getErrorCode()) {
            case -10008:
            case -10007:
            case -10004:
                msg = context.getResources().getString(StringIds.installFailed);
                break;
            case -10006:
                msg = context.getResources().getString(StringIds.apkTypeError);
                break;
            case -10005:
                msg = context.getResources().getString(StringIds.networkError);
                break;
            case -10003:
                msg = context.getResources().getString(StringIds.downloadFailedTip);
                break;
            case -10002:
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    msg = context.getResources().getString(StringIds.networkError);
                } else {
                    msg = context.getResources().getString(StringIds.networkError);
                }
                break;
            case -10001:
                msg = context.getResources().getString(StringIds.checkKeyFailed);
                break;
            default:
                Logger2.error(logTag, "download error stat $errorCode");
        }
        return msg;
    }

    public void putGameInfo(String pkgName, GameInfo gameInfo) {
        gameInfos.put(pkgName, gameInfo);
    }

    public void setSilentInstall(boolean b) {
        silentInstall = b;
    }

    /**
     * Fetches the server's app id string and hands it to requestUpdatesForAppIds; a null response
     * or null data ends the chain quietly.
     */
    public void requestAppIdList() {
      if (autoDownload){
          QgNetworkClientUtil.sendGetRequestWithoutHeaders(ApiUrls.DownloadUrls.getDownloadInfoUrl(), Response.class, new ResponseHandler<Response>() {
              @Override
              public void onSuccess(Response response) {
                  if (response == null){
                      return;
                  }
                  ApkDownloadInfo data = (ApkDownloadInfo) response.getData();
                  if (data!=null){
                      String appIdsStr = data.getAppIds();
                      requestUpdatesForAppIds(appIdsStr);
                  }
              }

              @Override
              public void onError(ResponseError error) {
                  Logger2.error(logTag, "getGameInfoList 请求数据失败:" + error.message);
              }
          });
      }
    }

    /**
     * Draws the cached state for the package, or the default install look when the package is
     * uncached.
     */
    public void updateProgressOf(COUIInstallLoadProgress progress, String mPkgName) {
        if (getInstance().getGamesDownloadCache() != null) {
            if (null!= getInstance().getGamesDownloadCache().get(mPkgName)) {
                GameDownloadManager.getInstance().setProgressState(progress, getInstance().getGamesDownloadCache().get(mPkgName), false, false);
            } else {
                GameDownloadManager.getInstance().setProgressState(progress, null, false, false);
            }
        } else {
            GameDownloadManager.getInstance().setProgressState(progress, null, false, false);
        }
    }

    public ConcurrentHashMap<String, GameInfo> getGameInfos() {
        return gameInfos;
    }

    /**
     * A null info becomes status -1 and draws the install look. While active, progress is
     * truncated for the bar, so 42.7 draws 42. Above 99, such as 99.5, the text shows 99% and
     * waitingForInstall is set for onInstallSuccess.
     */
    public void setProgressState(COUIInstallLoadProgress progress, GameDownloadInfo gameInfo, boolean isFromList, boolean showOpen) {
        int status;
        String pkgName = null;
        if (gameInfo != null) {
            status = gameInfo.getStatus();
            pkgName = gameInfo.getPkgName();
        } else {
            status = -1;
        }
        if (status == DownloadStatus.UNINITIALIZED.index()) {
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---安装");
            progress.setTextId(StringIds.install);
            progress.setProgress(0);
        } else if (status == DownloadStatus.STARTED.index()
                || status == DownloadStatus.FINISHED.index()
                || status == DownloadStatus.INSTALLING.index()) {
            if (gameInfo.getPercent() > 99) {
                progress.setText("99%");
                waitingForInstall = true;
            } else {
                progress.setText(gameInfo.getPercent() + "%");
            }
            progress.setState(1);
            int progressInt = (int) gameInfo.getPercent();
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---下载中=" + status + " progress = " + progressInt);
            progress.setProgress(progressInt);
        } else if (status == DownloadStatus.PREPARE.index()) {
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---等待中");
            progress.setTextId(StringIds.waiting);
            progress.setProgress(0);
        } else if (status == DownloadStatus.PAUSED.index()) {
            progress.setState(2);
            int progressInt = (int) gameInfo.getPercent();
            progress.setProgress(progressInt);
            progress.setTextId(StringIds.resume);
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---暂停" + status + " progress = " + progressInt);
        } else if (status == DownloadStatus.INSTALLED.index()) {
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---打开");
            progress.setTextId(StringIds.open);
            progress.setProgress(0);
            // Without a listener an installed bar gets state 2, otherwise 0.
            if (listener == null) {
                progress.setState(2);
            } else {
                progress.setState(0);
            }
        } else if (status == DownloadStatus.FAILED.index()) {
            // Failures show retry at 0 only for -10006 with showOpen set. Every other failure
            // shows resume, with the bar kept at the reached percent when it is above 0.
            progress.setState(2);
            if (gameInfo != null && gameInfo.getPkgName() != null) {
                int errorCode = gameInfo.getErrorCode();
                if (errorCode == -10006 && showOpen) {
                    progress.setTextId(StringIds.retry);
                    progress.setProgress(0);
                } else {
                    progress.setTextId(StringIds.resume);
                    if (gameInfo.getPercent() > 0) {
                        int progressInt = (int) gameInfo.getPercent();
                        progress.setProgress(progressInt);
                        Logger2.debug(logTag, "setProgressState = " + pkgName + "---错误" + status + " progress = " + progressInt);
                    } else {
                        progress.setProgress(0);
                    }
                }
            } else {
                progress.setTextId(StringIds.resume);
                progress.setProgress(0);
                Logger2.debug(logTag, "setProgressState = " + pkgName + "---错误" + status);
            }
        } else if (status == DownloadStatus.UPDATE.index()) {
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---更新");
            progress.setTextId(StringIds.update);
            progress.setProgress(0);
        } else {
            Logger2.debug(logTag, "setProgressState = " + pkgName + "---def安装");
            progress.setTextId(StringIds.install);
            progress.setProgress(0);
        }
    }

    /**
     * Needs a non-null package name. A package that last failed with -10008 only gets a toast. A
     * token in the response is stored, and the download starts at once only when startDownload is
     * true.
     */
    public void requestDownloadToken(final String pkgName, final boolean startDownload) {
        if (pkgName.equals(lastErrorPkg)){
           ToastHelper.getInstance(BaseApp.getInstance()).showOnUiThread(BaseApp.getInstance().getResources().getString(StringIds.installFailed), Toast.LENGTH_SHORT);
            return;
        }
        RequestUrlBuilder request = new RequestUrlBuilder.ParamsBuilder()
                .putString("downloadPkg",pkgName)
                .putInt("detailStyle",detailStyle)
                .putInt("downloadAbility",downloadAbility)
                .build();

        QgNetworkClientUtil.sendGetRequest(ApiUrls.DownloadUrls.getTokenQueryUrl(),request, Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response == null){
                    return;
                }

                ApkDownloadTokenRsp data = (ApkDownloadTokenRsp) response.getData();
                if (data!= null&& !TextUtils.isEmpty(data.getApkToken())){
                    apkTokens.put(pkgName, data.getApkToken());
                    if (startDownload){
                        startEngineDownload(pkgName,data.getApkToken(), "","");
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error(logTag, "getGameDownloadToken 请求数据失败:" + error.message);
            }
        });
    }

    public GamesDownloadCache getGamesDownloadCache() {
        return gamesCache;
    }

    public ConcurrentHashMap<String, ProgressHolder> getDownloadCallbacks() {
        return downloadCallbacks;
    }

    /**
     * Counts packages for the update red point. It merges installed packages from the download
     * queue with the update queue, then compares version names against those saved in preferences.
     * One new or changed version counts every entry; otherwise entries whose saved version matches
     * are dropped. Saved {a:"2"} with queued a "2" and b "5" gives 2; only a "2" gives 0.
     */
    public int getUpdateRedPointCount(boolean isSaveStatus) {
        ConcurrentHashMap<String, String> mapUpdatePoint = new ConcurrentHashMap<>();
        try {
            String mapUpdateData = QuickGamePrefs.getGameDownloadUpdateRedData();
            if (!TextUtils.isEmpty(mapUpdateData)) {
                Map<String, String> map = JsonUtils.parseSimpleMap(mapUpdateData);
                if (map != null) {
                    mapUpdatePoint.putAll(map);
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "getUpdateGameRedPoint mapUpdateData exception" + e.getMessage());
        }
        ConcurrentHashMap<String, GameDownloadInfo> mapUpdateGame = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, GameDownloadInfo> mapUpdate = getInstance().getUpdateQueue();
        ConcurrentHashMap<String, GameDownloadInfo> mapDownload = getInstance().getDownloadQueue();

        for (String key : mapDownload.keySet()) {
            if (getInstance().isPackageInstalled(key)) {
                if (!mapUpdate.containsKey(key)) {
                    mapUpdateGame.put(key, mapDownload.get(key));
                }
            }
        }

        for (String key : mapUpdate.keySet()) {
            mapUpdateGame.put(key, mapUpdate.get(key));
        }
        // Set when at least one entry has a version not yet saved. Entries with an empty version
        // name always count, whatever happens to isClear.
        boolean isClear = false;
        for (String key : mapUpdateGame.keySet()) {
            if (!TextUtils.isEmpty(mapUpdateGame.get(key).getVersionName())) {
                if (mapUpdatePoint.containsKey(key)) {
                    if (mapUpdatePoint.get(key).equals(mapUpdateGame.get(key).getVersionName())) {
                        continue;
                    } else {
                        mapUpdatePoint.put(key, mapUpdateGame.get(key).getVersionName());
                    }
                } else {
                    mapUpdatePoint.put(key, mapUpdateGame.get(key).getVersionName());
                }
                isClear = true;
            }
        }
        if (!isClear) {
            for (String key : mapUpdateGame.keySet()) {
                if (!TextUtils.isEmpty(mapUpdateGame.get(key).getVersionName())) {
                    if (mapUpdatePoint.containsKey(key)) {
                        if (mapUpdatePoint.get(key).equals(mapUpdateGame.get(key).getVersionName())) {
                            mapUpdateGame.remove(key);
                        }
                    }
                }
            }
        }
        // The map is written back only when asked and non-empty, so updateRedPoint's call, which
        // passes false, changes nothing saved.
        if (isSaveStatus) {
            if (!mapUpdatePoint.isEmpty()) {
                QuickGamePrefs.setGameDownloadUpdateRedData(JsonUtils.toJson(mapUpdatePoint));
            }
        }
        LinkedList<GameDownloadInfo> list = new LinkedList<>(mapUpdateGame.values());
        return list.size();
    }


    /**
     * Skips appid 0. Installed packages get description, version, appid, icon and name in a cached
     * entry, and a size only when none is set. With canDownload, an installed package reports type
     * 1 and queries the engine; a missing one reports type 2.
     */
    public void requestUpdateInfo(final long appId, final boolean canDownload) {
        if (appId == 0) {
            return;
        }
        QgNetworkClientUtil.sendGetRequestWithoutHeaders(ApiUrls.DownloadUrls.getUpdateInfoUrl()+"?&&appId="+appId, Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response == null){
                    return;
                }
                Game data = (Game)response.getData();
                if (data!=null){
                    if (isPackageInstalled(data.getPkgName())){
                        GameDownloadInfo gameDownloadInfo;
                        if (gamesCache.containsKey(data.getPkgName())) {
                            gameDownloadInfo = gamesCache.get(data.getPkgName());
                        } else {
                            gameDownloadInfo = new GameDownloadInfo();
                        }
                        gameDownloadInfo.setUpdateDesc(data.getUpdateDesc());
                        gameDownloadInfo.setVersionName(data.getVersionName());
                        gameDownloadInfo.setAppid(appId);
                        gameDownloadInfo.setGameIconUrl(data.getIconUrl());
                        gameDownloadInfo.setName(data.getName());
                        if (gameDownloadInfo.getUpdateSize() != 0) {
                            gameDownloadInfo.setUpdateSize(gameDownloadInfo.getUpdateSize());
                        }
                        if (gameDownloadInfo.getSize() == 0) {
                            gameDownloadInfo.setSize(data.getSize());
                        }
                        gamesCache.put(data.getPkgName(), gameDownloadInfo);
                        // The update-queue entry may be a separate object from the cache entry, so
                        // version data is copied to it explicitly.
                        if (updateQueue.containsKey(data.getPkgName())) {
                            updateQueue.get(data.getPkgName()).setUpdateDesc(data.getUpdateDesc());
                            updateQueue.get(data.getPkgName()).setVersionName(data.getVersionName());
                        }
                        if (canDownload) {
                            reportDownloadEvent(1, appId);
                            refreshDownloadEngine(data.getPkgName());
                        }
                    }else {
                        if (canDownload) {
                            reportDownloadEvent(2, appId);
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error(logTag, "getUpdateInfo 请求失败:" + error.message);
            }
        });
    }

    public void putGameDto(String pkgName, GameDto gameDto) {
        gameDtos.put(pkgName, gameDto);
    }

    public ConcurrentHashMap<String, GameDownloadInfo> getDownloadQueue() {
        return downloadQueue;
    }

    public ConcurrentHashMap<String, GameDto> getGameDtos() {
        return gameDtos;
    }

    public ConcurrentHashMap<String, GameDownloadInfo> getInstallQueue() {
        return installQueue;
    }

    /**
     * The names the Mine page, the footprint list and the card bridge read these by; the same
     * maps and counts as the queue getters.
     */
    public ConcurrentHashMap<String, GameDownloadInfo> getInstallList() {
        return installQueue;
    }

    public int getDownloadingCount() {
        return downloadQueue.size();
    }

    public ConcurrentHashMap<String, GameInfo> getGameInfoMap() {
        return gameInfos;
    }

    public ConcurrentHashMap<String, GameDto> getGameDtoMap() {
        return gameDtos;
    }

    public ConcurrentHashMap<String, ProgressHolder> getProgressViews() {
        return downloadCallbacks;
    }

    /**
     * Only draws the current state; the view is not stored in downloadCallbacks, so engine updates
     * will not refresh it.
     */
    public void registerProgressView(COUIInstallLoadProgress progress, String pkgName) {
        updateProgressOf(progress, pkgName);
    }

    /**
     * Clears isQueryingStatus first, so callbacks for the new download get error toasts and state
     * handling even if a status query is still waiting.
     */
    public void startEngineDownload(String pkgName, String token, String channel, String extra) {
        if (downloadEngine != null) {
           isQueryingStatus = false;
            DownloadRequest build = DownloadRequest.builder()
                    .setPackageName(pkgName)
                    .extra(extra)
                    .channel(channel)
                    .setToken(token)
                    .build();
            Logger2.debug(logTag, "token = " + token);
            Logger2.debug(logTag, "start down load  params = "+build.toString());
            downloadEngine.download(build);
        }
    }

    public ConcurrentHashMap<String, String> getApkTokens() {
        return apkTokens;
    }

    /**
     * Checks install state, from the cache or by an engine query, then opens or downloads through
     * launchApkGame.
     */
    public void startGameOrDownload(Context context, final GameInfo gameInfo) {
        String pkgName = gameInfo.getPkgName();
        checkInstalled(pkgName, enabled -> launchApkGame(context, pkgName,gameInfo, enabled));
    }

    public ConcurrentHashMap<String, GameDownloadInfo> getUpdateQueue() {
        return updateQueue;
    }

    /**
     * Needs a GameInfo; the new helper replaces any tip already tracked for the package.
     */
    public void showInstallTip(String pkgName) {
        Logger2.info(logTag, "startInnerMsg");
        if (!TextUtils.isEmpty(pkgName) && gameInfos.containsKey(pkgName)) {
            ApkInstallTipHelper tipHelper = new ApkInstallTipHelper();
            tipMessages.put(pkgName, tipHelper);
            tipHelper.showTip(gameInfos.get(pkgName));
        }
    }

    /**
     * Rebuilds the cache from local storage and asks the server for app ids to check for updates.
     */
    public void reloadDownloads() {
        reloadLocalCache();
        requestAppIdList();
    }

    /**
     * Only the first tracked helper is checked; it reports whether that one is showing.
     */
    public boolean hasActiveTip() {
        if (tipMessages.isEmpty()) {
            return false;
        }
        Iterator<ApkInstallTipHelper> iterator = tipMessages.values().iterator();
        if (iterator.hasNext()) {
            ApkInstallTipHelper tipHelper = iterator.next();
            return tipHelper.isShowing();
        }
        return false;
    }

    /**
     * Sets isQueryingStatus without a pending callback. Suppression therefore lasts until the next
     * observer callback, which clears the flag unless other requests are waiting.
     */
    public void refreshDownloadEngine(final String pkgName) {
       ThreadUtils.executeSingle(new Runnable() {
           @Override
           public void run() {
               if (isStoreAvailable()) {
                   isQueryingStatus = true;
                   downloadEngine.queryStatus(pkgName);
               } else {
                   Logger2.info(logTag, "store don't support");
               }
           }
       });
    }

    /**
     * Only resource type 4 is handled. It starts an engine status query and a token fetch without
     * auto start, then creates or updates the cache entry. A new entry gets status -1 until the
     * engine answers, and the version code is stored as the version name.
     */
    public void addOrUpdateGame(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        if (gameInfo.getResourceType() != 4) {
            return;
        }
        refreshDownloadEngine(gameInfo.getPkgName());

        requestDownloadToken(gameInfo.getPkgName(), false);

        GameDownloadInfo gameDownloadInfo;
        if (gamesCache.containsKey(gameInfo.getPkgName())) {
            gameDownloadInfo = gamesCache.get(gameInfo.getPkgName());
            gameDownloadInfo.setGameIconUrl(gameInfo.getIconUrl());
            gameDownloadInfo.setName(gameInfo.getDisplayName());
            gameDownloadInfo.setSize(gameInfo.getSize());
            if (gameInfo.getAppid() != 0) {
                gameDownloadInfo.setAppid(gameInfo.getAppid());
            }
            gameDownloadInfo.setVersionName(String.valueOf(gameInfo.getVersionCode()));
            gamesCache.put(gameInfo.getPkgName(), gameDownloadInfo);
            gameInfos.put(gameInfo.getPkgName(), gameInfo);
        } else {
            gameDownloadInfo = new GameDownloadInfo();
            gameDownloadInfo.setGameIconUrl(gameInfo.getIconUrl());
            gameDownloadInfo.setPkgName(gameInfo.getPkgName());
            gameDownloadInfo.setName(gameInfo.getDisplayName());
            gameDownloadInfo.setSize(gameInfo.getSize());
            if (gameInfo.getAppid() != 0) {
                gameDownloadInfo.setAppid(gameInfo.getAppid());
            }
            gameDownloadInfo.setStatus(-1);
            gameDownloadInfo.setVersionName(String.valueOf(gameInfo.getVersionCode()));
            gamesCache.put(gameInfo.getPkgName(), gameDownloadInfo);
            gameInfos.put(gameInfo.getPkgName(), gameInfo);
        }
    }

    /**
     * Reads only the cache; an uncached package counts as not installed even if PackageManager has
     * it.
     */
    public boolean isInstalled(String pkgName) {
        if (!gamesCache.emptyOrNull()) {
            if (gamesCache.get(pkgName) != null) {
                return gamesCache.get(pkgName).getStatus() == DownloadStatus.INSTALLED.index();
            }
        }
        return false;
    }

    /**
     * The cache is emptied at once but refilled asynchronously, so callers in between see an empty
     * cache.
     */
    public void reloadLocalCache() {
        Logger2.debug(logTag, "正在缓存清空...");
        gamesCache.clear();
        Logger2.debug(logTag, "正在加载本地缓存...");
        gameRepository.observeAll()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list1 -> loadLocalCache(list1), throwable -> onLoadCacheError(throwable));
    }

    /**
     * Uses the current activity's PackageManager. Any exception, including the one when no
     * activity is tracked or the package is missing, gives false.
     */
    public boolean isPackageInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            Activity context = ActivityTracker.getCurrentActivity();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false only when privacy is not agreed and the internet permission is also missing.
     * Otherwise support is checked, and the observer is registered the first time support is
     * confirmed.
     */
    public boolean isStoreAvailable(){

        boolean isPrivacyAgreed = BaseApp.getInstance().isPrivacyAgreed();
        boolean hasInternetPermission = PermissionChecker.hasInternetPermission();
        if (!isPrivacyAgreed && !hasInternetPermission) {
            return false;
        }
        if (!storeReady) {
            storeReady = downloadEngine.checkSupport();
            if (storeReady) {
                downloadEngine.registerListener(downloadObserver);
            }
        }

        return storeReady;
    }

    /**
     * Catch-up path for STARTED updates: adds a type 1 package not yet queued, with a new trace
     * id, label events 6 and 1, and a cleared downloading red point.
     */
    public void addToDownloadQueueIfNeeded(GameDownloadInfo gameDownloadInfo) {
        if (gameDownloadInfo.getType() == 1) {
            if (!downloadQueue.containsKey(gameDownloadInfo.getPkgName())) {
                Logger2.debug(logTag, "---补充加入下载队列：" + gameDownloadInfo.getName());
                gameDownloadInfo.setTraceId(SessionIdUtil.generateId());
                downloadQueue.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
                EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 6));
                EventBusHelper.post(new LabelCount(gameDownloadInfo.getPkgName(), 1));
                RedPointManager.getInstance().clearPoint("/download_apk/downloading");
            }
        }
    }

    /**
     * Parses an underscore-separated id list on the computation scheduler. Example "1000_5_0_12"
     * emits 1000, 1005, 0 and 1012. Each emitted value is marked handled and its update info
     * requested with canDownload true; 0 stops inside requestUpdateInfo.
     */
    public Disposable requestUpdatesForAppIds(String appIdsStr) {
      return  Observable.create(emitter -> {
             if (!TextUtils.isEmpty(appIdsStr)) {
                 String[] appIds = appIdsStr.split("_");
                 if (appIds.length > 0) {
                     for (int i = 0; i < appIds.length; i++) {
                         if (i == 0) {
                             emitter.onNext(Long.valueOf(appIds[i]));
                         } else {
                             // Every id after the first one is an offset from the first id
                             long nextAppId = Long.valueOf(appIds[i]) != 0 ? Long.valueOf(appIds[0]) + Long.valueOf(appIds[i]) : 0;
                             // Offsets already handled become 0. The first id is emitted without
                             // this check, so it is requested every time.
                             if (!handledAppIds.containsKey(nextAppId)) {
                                 emitter.onNext(nextAppId);
                             } else {
                                 emitter.onNext(0L);
                             }
                         }
                     }
                 }
             }
         })
         .subscribeOn(Schedulers.computation())
         .subscribe((Object record) -> {
             handledAppIds.put(record, "");
             requestUpdateInfo((Long) record, true);
         }, Throwable::printStackTrace);
    }

    /**
     * Cancels showing tips for the paused context only when asked; isResumed is cleared either
     * way.
     */
    public void onActivityPaused(Context context, boolean isInstallTip) {
        isResumed = false;
        if (isInstallTip) {
            refreshTipsForContext(context);
        }
    }

    /**
     * Any failure, such as a missing list, is caught and only printed. A non-empty list replaces
     * tracked tips and waiting records, then the first tip is shown 500 ms later.
     */
    public void restoreInstallRecords(Bundle baseBundle) {
        try {
            ArrayList<ApkGameInstallRecordInfo> list = (ArrayList<ApkGameInstallRecordInfo>) baseBundle.getSerializable(recordListKey);
            if (list.size() > 0) {
                tipMessages.clear();
                pendingInstallRecords.clear();
                pendingInstallRecords.addAll(list);
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextInstallTip();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResumed() {
        isResumed = true;
    }

    /**
     * Saves the current record first, then the waiting ones; restore treats all as waiting, so the
     * tip on screen is shown again.
     */
    public Bundle saveInstallRecords(Bundle baseBundle) {
        ArrayList<ApkGameInstallRecordInfo> list = new ArrayList<>();
        if (currentInstallRecord != null) {
            list.add(currentInstallRecord);
        }
        list.addAll(pendingInstallRecords);
        baseBundle.putSerializable(recordListKey, list);
        return baseBundle;
    }

    /**
     * Needs a context, a package name and a cached INSTALLED status. Auto start is disabled and
     * the launch recorded before the activity starts, and the last opened package is stored after.
     * A missing launch intent or an exception shows a toast.
     */
    public void openInstalledGame(Context context, String pkgName) {
        if (context == null) {
            Logger2.debug(logTag, "打开游戏错误 context=null");
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            Logger2.debug(logTag, "打开游戏错误 包名为空");
            return;
        }
        if (!isInstalled(pkgName)) {
            Logger2.debug(logTag, "打开游戏错误 Status=");
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                AppBusinessFacade.INSTANCE.getLaunchConfig().setAutoStart(false);
                AppBusinessFacade.INSTANCE.recordLaunch(pkgName);
                context.startActivity(intent);
                AppBusinessFacade.INSTANCE.getHistory().setLastOpenedPkg(pkgName);
            } else {
                ToastHelper.getInstance(BaseApp.getInstance()).showOnUiThread("打开失败", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            ToastHelper.getInstance(BaseApp.getInstance()).showOnUiThread("打开失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Removes the engine task; used both for pausing from the progress bar and for cancel in the
     * traffic dialog.
     */
    public void deleteDownload(String pkgName) {
        if (downloadEngine != null) {
            downloadEngine.delete(pkgName);
        }
    }


    /**
     * A null list counts as empty, and then nothing is queried or posted. Each answer with info
     * moves the counter until the last: with three records the counter goes 0, 1, and the third
     * answer sees 2 >= 2. The completion event is posted only when installed records were found.
     */
    private void onInstallRecordsLoaded(List<ApkGameInstallRecordInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        recordTotalCount = list.size();
        processedRecordCount = 0;
        for (ApkGameInstallRecordInfo arecord : list) {
            final ApkGameInstallRecordInfo record = arecord;
            getInstance().requestDownloadInfo(record.getPkgName(), new Action1<GameDownloadInfo>() {
                @Override
                public void invoke(GameDownloadInfo _downloadInfo) {
                    GameDownloadInfo downloadInfo = _downloadInfo;
                    if (downloadInfo != null) {
                        boolean isInstalled;
                        if (downloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                            isInstalled = true;
                        } else {
                            isInstalled = false;
                        }
                        Logger2.debug("ApkGameInstallRecord", "pkg=" + downloadInfo.getPkgName() + " isInstalled=" + isInstalled);
                        if (isInstalled) {
                            Logger2.debug("ApkGameInstallRecord", "同步游戏状态：已安装，更新数据库数据 pkgName=" + record.getPkgName());
                            serverApi.updateInstallStatus(downloadInfo.getPkgName(), 1);
                            pendingInstallRecords.add(record);
                        }
                        if (processedRecordCount >= recordTotalCount - 1) {
                            Logger2.debug("ApkGameInstallRecord", "同步游戏状态：完成，进行提示弹窗展示 notDisplayRecord.size()=" + pendingInstallRecords.size());
                            if (pendingInstallRecords.size() > 0) {
                                EventBusHelper.post(new ApkGameInstalledCompleteTipEvent());
                            }
                        } else {
                            processedRecordCount++;
                        }
                    }
                }
            });

        }
    }

    /**
     * Context falls back from the argument to the current activity to the application. Installed
     * games open directly; otherwise the same 86010 store version check runs before starting the
     * download.
     */
    private void launchApkGame(Context context, String pkgName, GameInfo gameInfo, Boolean isInstalled) {
        Context gameContext;
        if (context != null) {
            gameContext = context;
        } else if (ActivityTracker.getCurrentActivity() != null) {
            gameContext = ActivityTracker.getCurrentActivity();
        } else {
            gameContext = BaseApp.getInstance();
        }

        if (gameContext == null) {
            Logger2.debug(logTag, "startApkGame: context is null.");
            return;
        }

        if (isInstalled) {
            openInstalledGame(gameContext, pkgName);
        } else {
            if (!MarketUtils.isMarketVersionAtLeast(gameContext, 86010L)) {
                ToastHelper.getInstance(gameContext).showOnUiThread(gameContext.getResources().getString(StringIds.storeVersionTooLow), Toast.LENGTH_SHORT);
                return;
            }
            AppBusinessFacade.INSTANCE.startDownload(gameContext, pkgName, gameInfo.getIconUrl(), gameInfo.getDisplayName());
        }
    }

    /**
     * For each stored row the cache entry is restored, the row re-queued, the engine queried and a
     * token fetched without auto start.
     */
    private void loadLocalCache(List<GameDownloadInfo> gameDownloadInfoList) throws Exception{
        Logger2.debug(logTag, "正在加载本地缓存:" + gameDownloadInfoList.toString());
        for (GameDownloadInfo gameDownloadInfo : gameDownloadInfoList) {
            gamesCache.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
            addToQueues(gameDownloadInfo);
            refreshDownloadEngine(gameDownloadInfo.getPkgName());
            requestDownloadToken(gameDownloadInfo.getPkgName(), false);
        }
        Logger2.debug(logTag, "正在加载本地缓存成功");
    }

    private static void onLoadCacheError(Throwable throwable) throws Exception{
        Logger2.debug(logTag, "加载本地缓存出错:" + throwable.getMessage());
        throwable.printStackTrace();
    }

    /**
     * Runs on the IO thread. An entry moves to installQueue only when PackageManager finds the
     * package and its status is INSTALLED. The emit at the end lets the red point update whichever
     * branch was taken.
     */
    private void emitInstallCheck(GameDownloadInfo gameDownloadInfo, ObservableEmitter emitter) throws Exception {
        if (isPackageInstalled(gameDownloadInfo.getPkgName())) {
            if (gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                Logger2.debug(logTag, "---加入安装队列=" + gameDownloadInfo.getName());
                removeFromUpdateQueue(gameDownloadInfo.getPkgName());
                if (!installQueue.containsKey(gameDownloadInfo.getPkgName())) {
                    reportDownloadEvent(1, gameDownloadInfo.getAppid());
                }
                installQueue.put(gameDownloadInfo.getPkgName(), gameDownloadInfo);
            }
        }
        emitter.onNext(1);
    }

    /**
     * Recounts without saving, replaces the stored count, and updates the badge a second later
     * when the user session is ready.
     */
    private void updateRedPoint(Object o) throws Exception{
        int count = getUpdateRedPointCount(false);
        RedPointManager.getInstance().updateCount("/download_apk/wait_update", count, RedPointCalculateType.REPLACE);
        if (UserSession.isReady()) {
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    RedPointBadgeUpdater.updateBadge();
                }
            }, 1000);
        }
    }

    private static void onRedPointError(Throwable throwable)throws Exception{
        Logger2.error(logTag, "updateRedPoint is error " + throwable.getMessage());
    }
}
