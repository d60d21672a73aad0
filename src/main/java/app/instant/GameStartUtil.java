/*
 * Entry points that turn a package name, a launch entity or a GameInfo into a started game. Most
 * paths look up GameInfo through GameDataSource and hand it to the one shared GameSceneStarter or
 * to StartGameHelper.prepareGame. startGameByType is the central dispatcher: it routes one
 * resource type to GameDownloadManager, otherwise prepares the game and, on completion, starts it
 * unless a GameStartProcessor claims the event. Failures are reported through an optional
 * GameStartListener, toasts and stat events.
 */
package app.instant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameLaunchInfo;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import ability.AbilityUtil;
import callback3.GameDownloadCallback.DownloadProgressListener;
import game.view.GameDataSource;
import game.view.GameStartListener;
import game.view.GameStartListener.GameStartFailure;
import app.callback2.GameDownloadManager;
import app.battle.bridge.GameSceneStarter;
import app.battle.bridge.StartGameHelper;
import gamestart.GameStartProcessor;
import app.resid.ToastStrings;
import app.instance.ServiceLocator;
import app.stat2.StatManager;
import log.Logger2;

public final class GameStartUtil {

    /**
     * One starter instance is shared by every call in this class.
     */
    private static final GameSceneStarter gameStarter = new GameSceneStarter();

    public static void startGameByEntity(Context context, GameLaunchInfo gameLaunchInfo, GameStartListener listener) {
        String pkg = gameLaunchInfo.getPkg();
        // A null or empty package starts the H5 activity scene at once with an empty package and
        // no GameInfo, skipping the lookup.
        if (TextUtils.isEmpty(pkg)) {
            gameStarter.startFromH5ActivityScene(context, "", null, gameLaunchInfo.getActivityId(), gameLaunchInfo.getUrl(), failure -> {
                Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
                if (listener != null) {
                    listener.onGameStartFail(failure);
                }
            });
            return;
        }
        // No observeOn is applied, so these callbacks run wherever observeGames emits, and the
        // subscription is not kept, so it cannot be cancelled from here. A null GameInfo and a
        // lookup error both end in onGameStartFail, with different reasons.
        ServiceLocator.getInstance(GameDataSource.class).observeGames(pkg)
                .subscribe(gameInfo -> {
                    if (gameInfo != null) {
                        gameStarter.startFromH5ActivityScene(context, pkg, gameInfo, gameLaunchInfo.getActivityId(), gameLaunchInfo.getUrl(), failure -> {
                            Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
                            if (listener != null) {
                                listener.onGameStartFail(failure);
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onGameStartFail(new GameStartFailure("GameInfo为null"));
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onGameStartFail(new GameStartFailure("GameInfo获取失败"));
                    }
                });
    }

    public static void startGameInfo(Context context, GameInfo gameInfo, GameStartListener listener, GameStartProcessor processor) {
        // Failures are logged and forwarded only when a listener is given; the processor goes to
        // the starter unchanged.
        gameStarter.startFromNormalScene(context, gameInfo, failure -> {
            Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
            if (listener != null) {
                listener.onGameStartFail(failure);
            }
        }, processor);
    }

    /**
     * 适配引擎版本切换逻辑开始游戏
     *
     * @param engineSwitchable 是否允许引擎切换
     */
    public static void startGameWithLaunch(Activity activity, String pkg, boolean engineSwitchable) {
        // The engine is settled before startGame so the game loads under it: a switchable launch
        // moves from the new engine to the old one and reinitialises PlatformInfo, a
        // non-switchable one moves to the new engine and registers the stat callback. If the
        // engine is already the wanted one, nothing changes.
        InstantUtils.setQuickGameEnabled(true);
        if (engineSwitchable) {
            // 可切换引擎
            if (InstantUtils.isNewEngine()) {
                // 切换老引擎
                InstantUtils.forceOldEngine();
                PlatformInfo.init(false);
            }
        } else {
            // 仅能使用新引擎
            if (!InstantUtils.isNewEngine()) {
                InstantUtils.forceNewEngine();
                XGameVersionUtil.reportStat(false);
            }
        }

        startGame(activity, pkg);
    }

    /**
     * 根据分支逻辑执行打开游戏
     */
    public static void startGameByType(final Context context, final GameInfo gameInfo, final GameStartProcessor processor) {
        // Resource type 4 is handed entirely to GameDownloadManager, and no processor callbacks
        // fire for it.
        if (gameInfo.getResourceType() == 4) {
            GameDownloadManager.getInstance().startGameOrDownload(context, gameInfo);
            return;
        }

        // Play type 1 wakes the helper process before preparation begins, so it can be starting
        // while resources are checked.
        if (gameInfo.getPlayType() == 1) {
            // 提前唤醒子进程
            GameIpcUtil.wakeupSubProcess();
        }

        StartGameHelper.prepareGame(gameInfo, new DownloadProgressListener() {
            @Override
            public void onProgress(String pkg, int progress) {
                Logger2.debug("GameStart","GameStartUtil onProgress:" + pkg);
                // Each callback keeps the same order: updateProgress always runs, then isHandled
                // ends the callback, then the matching handle method runs; in onUpdate and onError
                // a true result from that handler also skips the default action below.
                if (processor != null) {
                    processor.updateProgress(pkg, progress);
                    if (processor.isHandled()) return;
                    processor.handleProgress(pkg, progress);
                }
            }

            @Override
            public void onPause(String pkg) {
                if (processor != null) {
                    processor.handlePause(pkg);
                }
            }

            @Override
            public void onUpdate(String pkg, int errorCode) {
                Logger2.debug("GameStart","GameStartUtil onError errorCode:" + errorCode);
                if (processor != null) {
                    processor.updateProgress(pkg, 100);
                    if (processor.isHandled()) return;
                    if (processor.handleError(pkg, errorCode)) return;
                }
                String desc;
                int res = ToastStrings.startFailed;
                // Default failure path: code 19 shows the network toast with desc network error,
                // any other code shows the start failed toast with the resource desc, and both
                // report DEV_GAME_START_EXCEPTION.
                if (errorCode == 19) {
                    res = ToastStrings.networkError;
                    desc = "network error";
                } else {
                    desc = "check resource and prepare failed";
                }
                ToastHelper.show(res);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                        .put("cont_type", "exception")
                        .put("cont_desc", "game_start")
                        .put("rela_cont_desc", desc)
                        .report();
            }

            @Override
            public void onError(String pkg) {
                Logger2.debug("GameStart","GameStartUtil onComplete:" + pkg);
                if (processor != null) {
                    processor.updateProgress(pkg, 100);
                    if (processor.isHandled()) return;
                    if (processor.handleComplete(pkg)) return;
                }
                // Uses the package name from gameInfo, not the pkg passed to the callback.
                handleCompletedDownload(context, gameInfo.getPkgName());
            }
        });
    }

    /**
     * 启动游戏
     */
    public static void startGame(final Context context, String pkgName) {
        // No processor is given, so every prepare callback takes its default path.
        loadAndStartGame(context, pkgName, /* processor = */null, /* hotAlright = */false);
    }

    /**
     * 加载游戏信息并启动游戏
     * @param context    上下文
     * @param pkgName    游戏包名
     * @param processor  游戏启动处理器
     */
    @SuppressLint("CheckResult")
    private static void loadAndStartGame(final Context context, String pkgName, final GameStartProcessor processor, boolean hotAlright) {
        // Results are moved to the main thread before startGameByType or the error handler runs;
        // the subscription is not stored.
        ServiceLocator.getInstance(GameDataSource.class).observeGames(pkgName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gameInfo -> {
                    startGameFromInfo(context, processor, gameInfo);
                }, throwable -> {
                    handleLoadInfoError(context, throwable);
                });
    }

    private static void startGameFromInfo(Context context, GameStartProcessor processor, GameInfo gameInfo) throws Exception {
        startGameByType(context, gameInfo, processor);
    }

    private static void handleLoadInfoError(Context context, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger2.error("GameStart","GameStartUtil load gameInfo error:" + throwable.getMessage());
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                .put("cont_type", "exception")
                .put("cont_desc", "game_start")
                .put("rela_cont_desc", "load gameInfo error")
                .report();
        // The home fallback applies only when AbilityUtil.shouldOpenHome allows it and the caller
        // is not already the main activity; context must then be an Activity, since it is cast to
        // open the main activity, drop the transition animation and finish itself.
        if (AbilityUtil.shouldOpenHome()) {
            Logger2.error("GameStart","GameStartUtil 游戏启动失败，启动首页");
            if (!context.getClass().equals(AbilityUtil.getMainActivityClass())) {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.setClass(activity, AbilityUtil.getMainActivityClass());
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }

    private static void handleCompletedDownload(Context context, String packageName) {
        // While a relaxation game runs, the finished download is only reported and the new game is
        // not started.
        if (StartGameHelper.isRelaxationLaunched()) {
            Logger2.debug("GameStart","GameStartUtil 下载完成时正在玩单机游戏, 不进入游戏");
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .put("cont_type", "exception")
                    .put("cont_desc", "game_start")
                    .put("rela_cont_desc", "you are playing a single game and will not enter the new one")
                    .report();
            return;
        }
        // The GameInfo is read again from the data source by package and started with no listener
        // or processor.
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(packageName);
        if (gameInfo != null) {
            startGameInfo(context, gameInfo, /* listener = */null, /* processor = */null);
        } else {
            // With no cached entry the user sees the start failed toast and a stat event is
            // reported.
            Logger2.debug("GameStart","GameStartUtil GameStartUtil onComplete 下载完成但是找不到 gameInfo");
            ToastHelper.show(ToastStrings.startFailed);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .put("cont_type", "exception")
                    .put("cont_desc", "game_start")
                    .put("rela_cont_desc", "get cache gameInfo exception")
                    .report();
        }
    }
}
