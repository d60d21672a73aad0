/*
 * Tracks which games are being prepared for launch and reports their state to the listener last
 * passed to prepareGame. prepareGame uploads a click statistic. For game type 3 with an
 * unsupported engine version it shows the install dialog; otherwise it maps the support check's
 * error code to ready, downloading or error. Bus events update the same state. isDownloading reads
 * a shared start-time map whose entries expire after 30 seconds. Subclasses must call
 * registerEventBus for those events to arrive.
 */
package com.nearme.play.viewmodel;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;

import com.nearme.play.event.GameResEvent;
import com.nearme.play.model.business.gamesupport.GameSupportChecker;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.stat.StatHelper;
import com.nearme.play.stat.StatPageInfo;
import com.nearme.play.util.App;
import com.nearme.play.util.EngineInstallHelper;
import com.nearme.play.util.EngineVersionUtil;
import log.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePrepareGameViewModel extends AndroidViewModel {
    /**
     * Static, so one map is shared by every instance and subclass. It maps the id passed in to a
     * download start time in ms; prepareGame passes the package name.
     */
    private static Map<String, Long> downloadStartTimes;
    private GameDownloadListener downloadListener;
    private GameSupportChecker gameSupportChecker = new GameSupportChecker();

    public BasePrepareGameViewModel(Application application) {
        super(application);
        // The first instance creates the map, and later instances reuse it.
        if (downloadStartTimes == null) {
            downloadStartTimes = new HashMap<>();
        }
    }

    public void prepareGame(Activity activity, GameInfo gameInfo, GameDownloadListener downloadListener) {
        if (gameInfo == null) return;
        // 上报点击事件
        StatPageInfo.getInstance().setOptObj(String.valueOf(gameInfo.getGameId()));
        StatPageInfo.getInstance().setGamePkg(gameInfo.getPkgName());
        StatHelper.getInstance()
            .newEvent("2030", "303", StatHelper.getCommonParams(true))
            .put("page_id", StatPageInfo.getInstance().getPageId())
            .put("module_id", StatPageInfo.getInstance().getModuleId())
            .put("opt_obj", String.valueOf(gameInfo.getGameId()))
            .put("p_k", StatPageInfo.getInstance().getPkgName())
            .upload();

        // Returns before the listener is stored, so this path reports nothing through it.
        if (gameInfo.getGameType() == 3 && !EngineVersionUtil.isSupported(App.getContext(), gameInfo.getEngineVersion())) {
            StatPageInfo.getInstance().setLaunchInfo(gameInfo.getLaunchInfo());
            EngineInstallHelper.showInstallDialog(activity);
            return;
        }
        // 0 means ready. A code from 2 to 6 starts tracking and passes code 0 on. Any other value
        // is reported as an error with that code.
        int errorCode = gameSupportChecker.check(gameInfo);
        // Replaces any earlier listener; the bus handler and the helpers below report only to this
        // one.
        this.downloadListener = downloadListener;
        // 准备就绪
        if (errorCode == 0) {
            String gameId = gameInfo.getPkgName();
            clearDownloading(gameId);
            downloadStartTimes.remove(gameId);
        } else if (errorCode >= 2 && errorCode <= 6) {
            // 准备下载
            startDownloadTracking(gameInfo.getPkgName(), 0);
        } else {
            // 检测通知错误
            handleDownloadError(gameInfo.getPkgName(), errorCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameResArrived(GameResEvent event) {
        // Events are dropped until prepareGame has stored a non-null listener.
        if (event == null || downloadListener == null) {
            return;
        }
        // Status 0 marks the game ready, 1 refreshes the start time and forwards the event's code,
        // and 2 reports an error; other values are ignored.
        switch (event.getStatus()) {
            case 0:
                clearDownloading(event.getGameId());
                break;
            case 1://下载进度
                startDownloadTracking(event.getGameId(), event.getErrorCode());
                break;
            case 2://下载错误
                handleDownloadError(event.getGameId(), event.getErrorCode());
                break;
            default:
                break;
        }
    }

    /**
     * Each call resets the start time, so repeated progress events keep isDownloading true.
     */
    private void startDownloadTracking(String gameId, int errorCode) {
        // 更新游戏的下载状态，保存为 游戏ID --> 下载开始时间（毫秒）
        downloadStartTimes.put(gameId, System.currentTimeMillis());
        if (downloadListener != null) {
            downloadListener.onGameStatusChanged(gameId, errorCode);
        }
    }

    private void handleDownloadError(String gameId, int errorCode) {
        downloadStartTimes.remove(gameId);
        if (downloadListener != null) {
            downloadListener.onGameError(gameId, errorCode);
        }
    }

    private void clearDownloading(String gameId) {
        downloadStartTimes.remove(gameId);
        if (downloadListener != null) {
            downloadListener.onGameReady(gameId);
        }
    }

    /**
     * For example, if tracking started at t, a query at t + 20 s returns true, while at t + 31 s
     * the entry is removed and false is returned, even though no event arrived.
     */
    public boolean isDownloading(String gameId) {
        Long startTime = downloadStartTimes.get(gameId);
        Logger2.debug("game_download", "isDownloading: " + downloadStartTimes);
        if (startTime == null) {
            return false;
        }
        // 下载超时后，取消正在下载的状态，防止一直显示正在下载
        if (System.currentTimeMillis() - startTime > 30 * 1000) {
            downloadStartTimes.remove(gameId);
            return false;
        }
        return true;
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public interface GameDownloadListener {
        void onGameReady(String gameId);

        void onGameError(String gameId, int errorCode);

        void onGameStatusChanged(String gameId, int errorCode);
    }
}
