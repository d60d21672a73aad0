/*
 * Starts a game chosen in the host app. launchGame rejects null input and repeat taps, then
 * launchGameInner saves the game and checks network, login and an expired-id list before
 * dispatching. Dispatch depends on play type and resource type: a relaxation session, an instant
 * game or a local game. The static activity reference and current game info written during a
 * launch are read back by launchCallback, which retries the launch after a successful login check.
 * prepareGame and downloadAndLaunch request a download; when the listener's onError fires, the
 * game is looked up by package and relaunched, unless a relaxation game is running.
 */
package app.battle.bridge;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameStartData;
import com.oplus.play.feature.game.internal.data.type.GameMatchMode;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.callback2.GameDownloadManager;
import app.context.QgipcManager;
import app.game.load.GameResPaths;
import app.gamescene.GameEngineHolder;
import app.instance.ServiceLocator;
import app.instant.RedPacketManager;
import app.instant.GameConfigUtil;
import app.instant.GameIpcUtil;
import app.instant.InstantUtils;
import app.resid.ToastStrings;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.NetworkMonitor;
import app.util.ProcessInfo;
import app.util.ThreadUtils;

import callback3.GameDownloadCallback;
import callback3.GameListCallback;

import game.view.GameDataSource;
import game.view.GameInstallChecker;

import gameview.GameSessionView;
import gameview.GameStateSource;

import listener.GameBaseListener;

import log.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

public final class StartGameHelper {
    private static final String TAG = "GameStart";

    /**
     * Handed to the install checker's login check. A true result clears lastLaunchTime so the
     * one-second guard in launchGame lets the retry through, then relaunches the stored game on
     * the stored activity. A false result, a cleared activity reference or a failure do nothing.
     */
    private static final FutureCallback<Boolean> launchCallback = new FutureCallback<Boolean>() {
        @Override
        public void onSuccess(@NonNull Boolean aBoolean) {
            if (!aBoolean) {
                return;
            }
            if (currentActivity == null || currentActivity.get() == null) {
                return;
            }
            setLastLaunchTime(0);
            launchGame(currentActivity.get(), currentGameInfo);
        }

        @Override
        public void onFailure(@NonNull Throwable throwable) {

        }
    };

    /**
     * Created on the first getRunner call and reused after that.
     */
    private static XGameRunner runner;

    /**
     * Held weakly, so this static field does not keep a destroyed activity from being garbage
     * collected; launchCallback gives up if the referent is gone.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Updated only by NORMAL-mode launches in launchGameInner. It is read by launchCallback and
     * passed to the login check as the game already current.
     */
    private static GameInfo currentGameInfo;

    /**
     * Time in milliseconds of the last launch that passed the guard, or 0 for none. Example: taps
     * at 10000 and 10600 give a gap of 600 < 1000, so the second is rejected; Math.abs also
     * rejects a stored time up to 999 ms in the future.
     */
    private static long lastLaunchTime = 0;

    /**
     * Only read in the main process; other processes ask the game state service over IPC instead.
     */
    private static boolean relaxationLaunched = false;

    public static void prepareGame(GameInfo data, GameDownloadCallback.DownloadProgressListener callback) {

        // When offline and canStartGame holds, a network-error toast is shown and no download is
        // requested; the listener is never called.
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance()) && GameConfigUtil.canStartGame(BaseApp.getInstance(), data)) {
            ToastHelper.show(ToastStrings.networkError);
            return;
        }
        // For play type 1 with any resource type other than 3, the sub-process is woken on the
        // main thread before the download request.
        if (data.getResourceType() != 3 && data.getPlayType() == 1) {
            ThreadUtils.runOnMainThread(GameIpcUtil::wakeupSubProcess);
        }
        // With no download service registered, nothing further happens and the listener receives
        // no callbacks.
        GameDownloadCallback downloadService = ServiceLocator.getInstance(GameDownloadCallback.class);
        if (downloadService != null) {
            downloadService.requestDownload(data, callback);
        }
    }

    public static XGameRunner getRunner() {
        if (runner == null) {
            runner = new XGameRunner();
        }
        return runner;
    }

    public static WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public static GameInfo getCurrentGameInfo() {
        return currentGameInfo;
    }

    public static boolean canPlayRelaxation(String packageName) {
        GameDownloadCallback downloadService = ServiceLocator.getInstance(GameDownloadCallback.class);
        return downloadService.isAvailable(packageName);
    }

    public static boolean isRelaxationLaunched() {
        // In the main process the flag set through setRelaxationLaunched is the answer.
        if (ProcessInfo.isMainProcess()) {
            return relaxationLaunched;
        }
        try {
            boolean isRunning = false;
            //先判断是否连接上了
            if (QgipcManager.isBound()) {
                // Asked only while the IPC link is bound; unbound, a null answer or any exception
                // all give false.
                Boolean isGameRunning = app.service.ServiceLocator.getService(GameStateSource.class).isGameRunning();
                if (isGameRunning != null) {
                    isRunning = isGameRunning;
                } else {
                    isRunning = false;
                }
            }
            return isRunning;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.error(TAG, "StartGameHelper isRelaxationLaunched ex=" + ex.getMessage());
            return false;
        }
    }

    /**
     * The first game page's name for loadGameUrl.
     */
    public static void loadGame(GameBaseListener webView, GameInfo data) {
        loadGameUrl(webView, data);
    }

    /**
     * The URL depends on resource type. Type 2 gives a file: URL built from the package root plus
     * the index path, type 1 gives the game's own URL, and any other type gives an empty string.
     * That empty string is still passed to loadurl. Null data returns before loading; a null
     * listener only logs the URL.
     */
    public static void loadGameUrl(GameBaseListener sdkVersion, GameInfo data) {
        Logger2.info(TAG, "StartGameHelper launchGame");
        if (data == null) {
            return;
        }
        String url;
        if (data.getResourceType() == 2) {
            url = "file:" + GameResPaths.getPkgRoot(data.getPkgName()) + GameResPaths.getIndexPath();
        } else if (data.getResourceType() == 1) {
            url = data.getGameUrl();
        } else {
            url = "";
        }
        Logger2.info(TAG, "StartGameHelper launchGame url:" + url);
        if (sdkVersion != null) {
            sdkVersion.loadurl(url);
        }
    }

    public static void setRelaxationLaunched(boolean relaxationLaunched) {
        StartGameHelper.relaxationLaunched = relaxationLaunched;
    }

    public static void setLastLaunchTime(long lastLaunchTime) {
        StartGameHelper.lastLaunchTime = lastLaunchTime;
    }

    /**
     * Returns false on null data or a repeat within one second, sending a stat event in each case.
     * Otherwise a null activity is replaced by the main activity and the launch continues in
     * NORMAL mode.
     */
    public static boolean launchGame(Activity activity, GameInfo data) {

        long currentTime = System.currentTimeMillis();
        if (data == null) {
            Logger2.info(TAG, "StartGameHelper game info null");
            // Each rejected launch in this class sends the same exception event type,
            // distinguished only by its rela_cont_desc text.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                .addParam("cont_type", "exception")
                .addParam("cont_desc", "game_start")
                .addParam("rela_cont_desc", "param can not be null")
                .send();
            return  false;
        }
        //检测短时间内多次点击.
        if (Math.abs(currentTime - lastLaunchTime) < 1000) {
            Logger2.info(TAG, "StartGameHelper launch time ");
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                .addParam("cont_type", "exception")
                .addParam("cont_desc", "game_start")
                .addParam("rela_cont_desc", "start game time gap less than 1 second")
                .send();
            return false;
        }
        // Recorded before the rest of the launch runs, so even a launch that later fails blocks
        // further taps for one second.
        lastLaunchTime = currentTime;
        if(activity == null) {
            activity = ActivityTracker.getMainActivity();
        }
        Logger2.info(TAG, "StartGameHelper launch time start game ");


        return launchGameInner(activity, GameMatchMode.NORMAL, data, null, null);
    }

    /**
     * 启动游戏
     */
    private static boolean launchGameInner(Activity activity, GameMatchMode mode,
            GameInfo gameInfo, String matchId, String relax) {
        // Stored before any check so launchCallback can retry against this activity after a login.
        currentActivity = new WeakReference<>(activity);

        String packetName = gameInfo.getPkgName();
        //保存当前点击的游戏信息
        ServiceLocator.getInstance(GameDataSource.class).saveGame(gameInfo);
        // Resource type 4 skips every later check once the game is saved; the download manager
        // starts or downloads it, and true is returned.
        if (gameInfo.getResourceType() == 4) {
            GameDownloadManager.getInstance().startGameOrDownload(activity, gameInfo);
            return true;
        }

        // Only NORMAL mode updates the stat context and currentGameInfo; RANDOM launches leave the
        // previous values in place.
        if (mode == GameMatchMode.NORMAL) {
            StatCache.getInstance().setOptObj(String.valueOf(gameInfo.getVid()));
            StatCache.getInstance().setPKey(packetName);
            StatCache.getInstance().setAppId(gameInfo.getAppid());
            currentGameInfo = gameInfo;
        }
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance()) && GameConfigUtil.canStartGame(BaseApp.getInstance(), gameInfo)) {
            //网络未连接
            ToastHelper.show(ToastStrings.networkError);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                .addParam("cont_type", "exception")
                .addParam("cont_desc", "game_start")
                .addParam("rela_cont_desc", "network error")
                .send();
            return false;
        }

        GameInstallChecker gameInstallChecker = ServiceLocator.getInstance(GameInstallChecker.class);
        if (gameInstallChecker != null) {
            // Receives both currentGameInfo and the requested game. A false result stops the
            // launch here; launchCallback may later relaunch currentGameInfo.
            if (!gameInstallChecker.startGameWithLoginCheck(activity, currentGameInfo, gameInfo, "StartGameHelper ", launchCallback)) {
                return false;
            }
        }
        List<String> games = null;
        GameListCallback gameListManager = ServiceLocator.getInstance(GameListCallback.class);
        if (gameListManager != null) {
            games = gameListManager.getSelectedIds();
        }
        // A package found in the selected-ids list is treated as expired: a toast and a stat event
        // are produced, and false is returned.
        if (games != null && !games.isEmpty()) {
            if (games.contains(packetName)) {
                Toast.makeText(activity, ToastStrings.gameExpired, Toast.LENGTH_SHORT).show();
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .addParam("cont_type", "exception")
                    .addParam("cont_desc", "game_start")
                    .addParam("rela_cont_desc", "startGameInner the game has been expired")
                    .send();
                return false;
            }
        }

        // Runs for every launch that passes the checks, before dispatch by play type.
        RedPacketManager.uploadGameData(activity, gameInfo);

        // For play type 2, NORMAL mode passes the package with no back URL. RANDOM mode passes an
        // empty package, uses relax as the back URL and sets the random flag. Any other mode falls
        // through to return false.
        if (gameInfo.getPlayType() == 2) {
            // 进入单机模式匹配
            if (mode == GameMatchMode.NORMAL) {
                launchRelaxation(packetName, matchId, "", false);
                return true;
            } else if (mode == GameMatchMode.RANDOM) {
                launchRelaxation("", matchId, relax, true);
                return true;
            }
        } else {

            // For the other play types, list status 1 is set. Resource type 3 then starts as an
            // instant game after tagging the source. Any other type records progress 1 and starts
            // as a local game with an empty extra.
            ServiceLocator.getInstance(GameListCallback.class)
                .updateStatus(packetName, 1);
            if (gameInfo.getResourceType() == 3) {
                GameConfigUtil.setSourceTag(packetName);
                InstantUtils.startGameWithInfo(activity, gameInfo);
            } else {
                ServiceLocator.getInstance(GameDataSource.class)
                    .updateProgress(packetName, 1);
                InstantUtils.startLocalGame(activity, gameInfo, "");
            }
            return true;
        }
        return false;
    }


    // 拉起单机模式
    private static void launchRelaxation(String packetName, String matchId, String relax, boolean isRandomlyMatched) {
        // Fills the start data and sets the engine version on it, then titles the session view
        // with the package, which is empty for random matches.
        GameStartData data = new GameStartData();
        data.setGamePkg(packetName);
        data.setExternalId(matchId);
        data.setGameBackUrl(relax);
        data.setRandomMatch(isRandomlyMatched);
        GameEngineHolder.setEngineVersion(data);

        GameSessionView sessionView = ServiceLocator.getInstance(GameSessionView.class);
        sessionView.setTitle(data.getGamePkg());
    }

    //用当前主页面启动游戏
    public static boolean launchWithTopActivity(GameInfo gameInfo) {
        // Ignores any current activity in favour of the main activity; the one-second guard still
        // applies.
        Activity activity = ActivityTracker.getMainActivity();
        return launchGame(activity, gameInfo);
    }

    //下载游戏，下载完成后启动
    public static void downloadAndLaunch(GameInfo gameInfo) {
        // Progress and pause only log. onUpdate logs the error code and shows the download-error
        // toast. onError is the callback that relaunches the game.
        StartGameHelper.prepareGame(gameInfo, new GameDownloadCallback.DownloadProgressListener() {
            @Override
            public void onProgress(String pkgName, int progress) {
                Logger2.info(TAG, "StartGameHelper game_download onProgress:" + progress);
            }

            @Override
            public void onPause(String pkgName) {
                Logger2.info(TAG, "StartGameHelper game_download onStart " + pkgName);
            }

            @Override
            public void onUpdate(String pkgName, int errCode) {
                Logger2.info(TAG, "StartGameHelper game_download BaseHomePresenter  onError 下载出错 errorCode：" + errCode);
                ToastHelper.show(ToastStrings.downloadError);
            }

            @Override
            public void onError(String pkgName) {
                Logger2.info(TAG, "StartGameHelper game_download onComplete:" + pkgName);
                // A download that finishes while a relaxation game is running does not start
                // another game.
                if (StartGameHelper.isRelaxationLaunched()) {
                    Logger2.info(TAG, "StartGameHelper game_download 下载完成时正在玩单机游戏");
                    return;
                }
                GameInfo gameInfo =
                        ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkgName);
                if (gameInfo != null) {
                    // Passing null makes launchGame fall back to the main activity.
                    launchGame(null, gameInfo);
                } else {
                    Logger2.info(TAG, "StartGameHelper game_download onComplete 下载完成但是找不到 gameInfo");
                    ToastHelper.show(ToastStrings.downloadError);
                }
            }
        });

    }


}
