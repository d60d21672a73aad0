/*
 * Starts a game from a UI scene after a chain of pre-checks. Both public entry points funnel into
 * startFromSceneInner. It saves the context weakly, along with the listener, the processor and the
 * game, in fields. It then checks the network, an optional install or login checker and the
 * selected-ids list, and finally builds a GameStartBundle and hands it to GameStartDispatcher with
 * its type enum. The saved fields let startCallback restart the game once the checker reports
 * success; because they hold only the latest call, a later start on the same instance replaces
 * them before the callback fires.
 */
package app.battle.bridge;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamescene.GameStartBundle;
import app.instance.ServiceLocator;
import app.instant.GameConfigUtil;
import app.resid.ToastStrings;
import app.stat2.StatManager;
import app.util.NetworkMonitor;

import callback3.GameListCallback;

import game.view.GameInstallChecker;
import game.view.GameStartListener;

import gamestart.GameStartProcessor;

import java.lang.ref.WeakReference;
import java.util.List;

import log.Logger2;

/**
 * 游戏启动 -- 根据场景开启游戏
 */
public class GameSceneStarter {
    private final GameStartDispatcher bundleStarter = new GameStartDispatcher();
    /**
     * Held weakly so a pending startCallback does not keep the Activity alive; once the context
     * has been collected, the callback does nothing.
     */
    private WeakReference<Context> contextRef;
    private GameInfo gameInfo;
    private GameStartListener listener;
    private GameStartProcessor callback;

    private final FutureCallback<Boolean> startCallback = new FutureCallback<Boolean>() {
        @Override
        public void onSuccess(@NonNull Boolean result) {
            // A retry always goes through startFromNormalScene, so it runs as a non-H5 start
            // without the source page or extra of the first call, and it passes through every
            // check again.
            if (result && contextRef != null && contextRef.get() != null && gameInfo != null) {
                startFromNormalScene(contextRef.get(), gameInfo, listener, callback);
            }
        }

        // A failed check is dropped: there is no listener call and no stat event.
        @Override
        public void onFailure(@NonNull Throwable t) {

        }
    };

    /**
     * 统一的开启游戏方法
     */
    private void startFromSceneInner(Context context, boolean isH5Game, String pkgName, GameInfo gameInfo, String sourceFrom, String extra, GameStartListener gameStartListener, GameStartProcessor gameStartProcessor) {
        contextRef = new WeakReference<>(context);
        this.listener = gameStartListener;
        this.callback = gameStartProcessor;
        // A null gameInfo keeps the game from an earlier call, which startCallback may then
        // restart.
        if (gameInfo != null) {
            this.gameInfo = gameInfo;
        }

        // The network error is shown only when the device is offline and
        // GameConfigUtil.canStartGame also returns true for this game.
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())
                && GameConfigUtil.canStartGame(BaseApp.getInstance(), gameInfo)) {
            ToastHelper.show(ToastStrings.NETWORK_ERR);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .put("cont_type", "exception")
                    .put("cont_desc", "game_start")
                    .put("rela_cont_desc", "network error")
                    .upload();
            return;
        }

        // When no checker is registered, the install check is skipped. When
        // startGameWithLoginCheck returns false, the start is left to startCallback.
        GameInstallChecker gameInstaller = ServiceLocator.getInstance(GameInstallChecker.class);
        if (gameInstaller != null
                && !gameInstaller.startGameWithLoginCheck(context, this.gameInfo, gameInfo, "GameStart", startCallback)) {
            return;
        }
        GameListCallback gameListCallback = ServiceLocator.getInstance(GameListCallback.class);
        List<String> gameIds = gameListCallback.getSelectedIds();
        // 游戏已下架时不再启动
        if (gameIds != null && gameIds.size() > 0 && gameIds.contains(pkgName)) {
            Toast.makeText(context, ToastStrings.GAME_HAS_EXPIRED, Toast.LENGTH_SHORT).show();
            if (gameStartListener != null) {
                gameStartListener.onGameStartFail(new GameStartListener.GameStartFailure("游戏已下载架"));
            }
            //打开即玩异常统计
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true))
                    .put("cont_type", "exception")
                    .put("cont_desc", "game_start")
                    .put("rela_cont_desc", "startFromSceneInner the game has been expired")
                    .upload();
            return;
        }

        GameStartBundle.Builder builder = new GameStartBundle.Builder();
        //设置是否H5游戏
        builder.setH5(isH5Game);

        //设置游戏包名
        builder.setPkgName(pkgName);
        //设置游戏信息
        builder.setGameInfo(gameInfo);
        //设置开启游戏来源
        builder.setActivityId(sourceFrom);
        //设置来源参数
        builder.setGameBackUrl(extra);
        //设置回调
        builder.setStartProcessor(gameStartProcessor);
        final GameStartBundle gameStartBundle = builder.build();
        Logger2.info("GameStart", "GameSceneStarter startFromSceneInner GameStartBundle=" + gameStartBundle.toString());
        bundleStarter.startByGameType(context, gameStartBundle.getTypeEnum(), gameStartBundle);
    }

    /**
     * H5活动页场景开启游戏
     *
     * @param activity          activity context
     * @param pkgName           游戏包名
     * @param sourceFrom        开启游戏来源H5页面
     * @param extra             来源参数，预留字段，默认是""
     * @param gameStartListener: 开始监听
     */
    public void startFromH5ActivityScene(Context activity, String pkgName, GameInfo gameInfo, String sourceFrom, String extra, GameStartListener gameStartListener) {
        Logger2.info("GameStart", "GameSceneStarter startFromH5ActivityScene ");
        // H5 activity starts pass no GameStartProcessor, so their bundle carries a null processor.
        startFromSceneInner(activity, true, pkgName, gameInfo, sourceFrom, extra, gameStartListener, null);
    }

    /**
     * 普通场景开启游戏
     *
     * @param gameInfo          游戏
     * @param gameStartListener 监听游戏状态
     */
    public void startFromNormalScene(Context activity, GameInfo gameInfo, GameStartListener gameStartListener, GameStartProcessor gameStartProcessor) {
        Logger2.info("GameStart", "GameSceneStarter startFromNormalScene ");
        // A null gameInfo is passed on with an empty package name rather than null.
        startFromSceneInner(activity, false, gameInfo != null ? gameInfo.getPkgName() : "", gameInfo, null, "", gameStartListener, gameStartProcessor);
    }
}
