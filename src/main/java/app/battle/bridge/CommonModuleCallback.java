/*
 * Answers a game view's action callbacks by forwarding each one to an app-wide service: token and
 * user lookups, login, statistics, SDK and component setup, downloads and navigation. showMessage
 * loads a game's info asynchronously. callbackGameInfo then reports the result to GameStateSource
 * as status 0 with the info, 1 when the result is null, or 2 on error. The other methods are
 * single forwarding calls and share no state.
 */
package app.battle.bridge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import account.UserServiceHelper;
import account.UserSession;

import app.download.MapBuilder;
import app.instance.ServiceLocator;
import app.instant.GameDownloadUtil;
import log.Logger2;
import app.stat5.GameOnlineStat;

import io.reactivex.android.schedulers.AndroidSchedulers;

import game.view.GameActionListener;
import game.view.GameDataSource;

import gameview.GameStateSource;

import java.util.HashMap;

public class CommonModuleCallback implements GameActionListener {

    private final Context context;

    public CommonModuleCallback(Context context) {
        this.context = context;
    }

    /**
     * Delivers a status and optional info to GameStateSource; any exception from the lookup or the
     * update is logged and swallowed, so it does not reach the Rx subscriber.
     */
    private void callbackGameInfo(int statusCode, GameInfo gameInfo) {
        Logger2.info("CommonModule", "callbackGameInfo  errCode=" + statusCode + ", gameInfo=" + gameInfo);
        try {
            app.service.ServiceLocator.getService(GameStateSource.class).updateGameInfo(statusCode, gameInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("CommonModule", "callbackGameInfo e=" + e.getMessage());
        }
    }

    @Override
    public String getGameId() {
        return UserServiceHelper.platformToken();
    }

    @Override
    public String getPackageName() {
        return UserSession.getUserIdValue();
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression; results are
     * delivered on the main thread to notifyGameInfo or handleLoadError.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showMessage(String gameId) {
        Logger2.info("CommonModule", "loadGameInfo " + gameId);
        ServiceLocator.getInstance(GameDataSource.class).observeGames(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyGameInfo, this::handleLoadError);
    }

    private void notifyGameInfo(GameInfo gameInfo) throws Exception {
        if (gameInfo != null) {
            callbackGameInfo(0, gameInfo);
        } else {
            callbackGameInfo(1, null);
        }
    }

    /**
     * Any load failure reports status 2 with no info.
     */
    private void handleLoadError(Throwable e) throws Exception {
        //异常情况
        e.printStackTrace();
        Logger2.error("CommonModule", "loadGameInfo error=" + e.getMessage());
        callbackGameInfo(2, null);
    }

    @Override
    public void onStart() {
        UserServiceHelper.login();
    }

    @Override
    public void onRefresh() {
        BaseApp.getInstance().initAppComponents();
    }

    @Override
    public void onLoadMore() {
        GameOnlineStat.getInstance().onGameStop();
    }

    @Override
    public void onRetry() {
        GameOnlineStat.getInstance().onGameResume();
    }

    @Override
    public void onGameSelected(GameInfo gameInfo) {
        Logger2.info("CommonModule", "onGameStartDownload " + gameInfo);
        GameDownloadUtil.startGameDownload(gameInfo);
    }

    @Override
    public void onNavigate(String gamePkgName) {
        ///启动游戏
        GameOnlineStat.getInstance().onGameStart(gamePkgName);
    }

    /**
     * Passes the url argument under the pkgName key to the favorite-list route and opens that
     * route from the main activity with an empty trace.
     */
    @Override
    public void onOpenUrl(String url) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        MapBuilder.wrap(args).put("pkgName", url);
        JumpRouter.jumpWithTrace(ActivityTracker.getMainActivity(), JumpContants.buildJumpUrl(JumpContants.ActionEnum.FAVORITE_LIST.path(), args), "");
    }

    @Override
    public void onDismiss() {
        GameOnlineStat.getInstance().onGameDestroy();
    }

    @Override
    public void onClose() {
        BaseApp.getInstance().initSdks();
    }
}
