/*
 * Base ViewModel that starts game resource downloads through GameResManager and forwards their
 * outcome to per-package PrepareCallbacks. prepareGameRes saves the game info, starts loading,
 * stores the callback and maps the start status to complete, started or failed. Later updates
 * arrive as GameResEvents on the main thread through EventBus, which subclasses turn on with
 * registerEventBus. A static map of package name to last progress time, shared by all instances,
 * backs isDownloading. A callback is removed once its download finishes or fails.
 */
package com.oplus.play.middleware.comp.common.module.battle.game;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.game.load.GameResEvent;
import app.game.load.GameResManager;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.util.NetworkMonitor;

import game.view.GameDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

/**
 * 游戏下载数据处理基本ViewModel.
 */
public abstract class BasePrepareGameViewModel extends AndroidViewModel {

    /**
     * Holds the time of the latest progress per package. It is refreshed on progress and removed
     * on finish, failure, cancel or a stale check.
     */
    private static Map<String, Long> downloadStartTimes;
    private final GameResManager downloadManager;
    private final GameDataSource gameInfoRepository;
    /**
     * Last callback given to prepareGameRes; while it is null, onEventGameResArrived ignores every
     * event.
     */
    private PrepareCallback callback;
    /**
     * One callback per package name; a newer prepareGameRes call for the same package replaces the
     * older callback.
     */
    private final Map<String, PrepareCallback> callbacks;

    /**
     * 构造函数.
     *
     * @param application 上下文
     */
    public BasePrepareGameViewModel(@NonNull Application application) {
        super(application);
        this.downloadManager = GameResManager.getInstance();
        this.gameInfoRepository = AppBusinessFacade.INSTANCE.getDataProvider().getService(GameDataSource.class);
        // Only the first instance creates the map; later instances reuse it.
        if (downloadStartTimes == null) {
            downloadStartTimes = new HashMap<>();
        }
        callbacks = new HashMap<>();
    }

    private void onDownloadFinished(String pkgName) {
        downloadStartTimes.remove(pkgName);
        PrepareCallback prepareCallback = callbacks.get(pkgName);
        if (prepareCallback != null) {
            prepareCallback.onDownloadComplete(pkgName);
            // Removed after the call, so each package gets one completion or error; later events
            // for it find no callback.
            callbacks.remove(pkgName);
        }

    }

    private void onDownloadFailed(String pkgName, int currentSize) {
        downloadStartTimes.remove(pkgName);
        PrepareCallback prepareCallback = callbacks.get(pkgName);
        if (prepareCallback != null) {
            prepareCallback.onDownloadError(pkgName, currentSize);
            callbacks.remove(pkgName);
        }
    }

    private void onDownloadProgress(String pkgName, int progress) {
        // Each progress update refreshes the timestamp that isDownloading checks.
        downloadStartTimes.put(pkgName, System.currentTimeMillis());
        PrepareCallback prepareCallback = callbacks.get(pkgName);
        if (prepareCallback != null) {
            prepareCallback.onDownloadProgress(pkgName, progress);
        }
    }

    public boolean isDownloading(String pkgName) {
        Long lastDownTime = downloadStartTimes.get(pkgName);
        Logger2.debug("game_download", "isDownloading: " + downloadStartTimes);
        if (lastDownTime == null) {
            return false;
        }
        // 上次更新时间超过 30 秒则视为不在下载
        if (System.currentTimeMillis() - lastDownTime > 30 * 1000) {
            // Stale entries are evicted here; e.g. last progress at 100000 ms, checked at 131000
            // ms, gives 31000 > 30000, so the result is false and the entry is removed.
            downloadStartTimes.remove(pkgName);
            return false;
        } else {
            return true;
        }
    }

    public void cancelDownloads(List<String> mGamePkgNames) {
        for (String pkgName : mGamePkgNames) {
            downloadStartTimes.remove(pkgName);
        }
        // Timestamps are cleared before the manager cancels, so isDownloading reports false at
        // once.
        downloadManager.cancelLoading(mGamePkgNames);
    }

    public void prepareGameRes(Activity activity, GameInfo gameInfo, @NonNull PrepareCallback callback) {
        if (gameInfo == null) {
            Logger2.error("game_download", "prepareGameRes: gameInfo is null");
            return;
        }
        Logger2.info("game_download", "prepareGameRes: gameInfo=" + gameInfo);
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            // With no network, nothing is saved or started and error code 19 goes straight to the
            // callback.
            callback.onDownloadError(gameInfo.getPkgName(), 19);
            return;
        }
        gameInfoRepository.saveGame(gameInfo);
        int status = downloadManager.startLoad(gameInfo);
        // Both are stored before the status is checked, so the immediate outcomes below reach the
        // callback through the map.
        this.callback = callback;
        callbacks.put(gameInfo.getPkgName(), callback);
        // Start status 0 means the resources are already complete, 2 to 6 means loading began, and
        // any other value becomes the error code passed to onDownloadError.
        if (status == 0) {
            String pkgName = gameInfo.getPkgName();
            // 下载完成
            onDownloadFinished(pkgName);
            downloadStartTimes.remove(pkgName);
        } else if (status >= 2 && status <= 6) {
            // Progress 0 records a timestamp, so isDownloading is true at once; the callback sees
            // progress 0 before onDownloadStart.
            onDownloadProgress(gameInfo.getPkgName(), 0);
            if (callback != null) {
                callback.onDownloadStart(gameInfo.getPkgName());
            }
        } else {
            //下游错误
            onDownloadFailed(gameInfo.getPkgName(), status);
        }
    }

    protected void registerEventBus() {
        EventBusHelper.register(this);
    }

    protected void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * 处理下游反馈结果.
     *
     * @param gameResEvent 下游的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameResArrived(GameResEvent gameResEvent) {
        // Events for any package pass here; progress events update timestamps even for packages
        // without a callback in this instance.
        if (gameResEvent == null || callback == null) {
            return;
        }
        Logger2.debug("game_download", "onEventGameResArrived:" + gameResEvent);
        Logger2.debug("game_download", "callback:" + callback);
        int status = gameResEvent.getStatus();
        switch (status) {
            case 1:
                onDownloadProgress(gameResEvent.getPkgName(), gameResEvent.getProgress());
                break;
            case 0:
                onDownloadFinished(gameResEvent.getPkgName());
                break;
            // On failure, the event's progress value is passed on as the error code.
            case 2:
                //游戏下载失败
                onDownloadFailed(gameResEvent.getPkgName(), gameResEvent.getProgress());
                break;
            default:
                break;
        }

    }

    /**
     * 回调类.
     */
    public interface PrepareCallback {

        /**
         * 下载开始.
         *
         * @param pkg pkg
         */
        void onDownloadStart(String pkg);

        /**
         * 下载中.
         *
         * @param pkg      pkg
         * @param progress 具体进度
         */
        void onDownloadProgress(String pkg, int progress);

        /**
         * 下载失败.
         *
         * @param pkg          pkg
         * @param errorCode 错误码
         */
        void onDownloadError(String pkg, int errorCode);

        /**
         * 下载完成.
         *
         * @param pkg pkg
         */
        void onDownloadComplete(String pkg);
    }
}
