/*
 * Implements the game-start hooks: a selected game is recorded by GameClickRecorder, launching is
 * handed to StartGameHelper, and startGameWithLoginCheck decides whether a start may go ahead now.
 * That check returns true at once unless config, play type 2 or the provider's login rule demands
 * login. Otherwise it returns false in three cases, each after starting login or queuing the
 * caller's callback: a signed-out account, a hall session that is not ready, or a play-type-2 game
 * whose connection is not LOGINED. init and release2 do nothing.
 */
package gamestart

import android.app.Activity
import android.content.Context
import app.battle.bridge.StartGameHelper
import app.instance.ServiceLocator
import account.AccountHelper
import account.UserService
import account.UserSession
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import loginflow.LoginFlow
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.stat2.StatManager
import game.view.GameInstallChecker
import connection.Connection
import engine.manager.GameClickRecorder
import startgame.StartGameCache
import app.stat2.DevStatUtil
import log.Logger2

class GameStarter : GameInstallChecker {

    override fun onGameSelected(gameInfo: GameInfo) {
        GameClickRecorder.addGame(gameInfo)
    }

    override fun launchGame(activity: Activity, gameInfo: GameInfo): Boolean {
        return StartGameHelper.launchGame(activity, gameInfo)
    }

    /**
     * 启动游戏前登录检测
     */
    override fun startGameWithLoginCheck(
        context: Context?,
        mStartGameInfo: GameInfo,
        gameInfo: GameInfo,
        tag: String,
        mAfterLoginCallback: FutureCallback<Boolean>
    ): Boolean {
        // Login is checked when config demands it for any game, for play type 2, or when the
        // provider requires login and resource type is not 3; e.g. playType 1 and resourceType 3
        // with only the provider flag set skips every check and returns true.
        if ((CommonConfigUtil.isOpenGameNeedLogin() || gameInfo.playType == 2)
            || (AppBusinessFacade.getDefaultProvider().isLoginRequired() && gameInfo.resourceType != 3)
        ) {
            val userService = ServiceLocator.getInstance(UserService::class.java)
            // When loginIfSignedOut returns true, the start is abandoned with an exception event,
            // and mAfterLoginCallback is neither passed on nor queued on this path.
            if (AccountHelper.loginIfSignedOut()) {
                Logger2.log(tag, "没有登录acme账号，无法启动游戏, 执行登录")
                StatManager.getInstance().createTypedEvent(
                    StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)
                ).add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "startGameInner have not login in").send()
                return false
            }
            // The cache is cleared before mStartGameInfo is stored, so this game is the one left
            // pending; mAfterLoginCallback reaches LoginFlow only when UserSession.isSupported()
            // is true.
            if (!UserSession.isReady()) {
                Logger2.log(tag, "没有登录大厅, 执行登录")
                StartGameCache.clear()
                StartGameCache.getInstance().setPendingGameInfo(mStartGameInfo)
                DevStatUtil.reportLogin("1005", false)
                userService.login()
                if (UserSession.isSupported()) {
                    LoginFlow.start(context, mAfterLoginCallback)
                }
                StatManager.getInstance().createTypedEvent(
                    StatEvent.DEV_GAME_START_EXCEPTION, StatManager.getEventType(true)
                ).add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "startGameInner have not login in").send()
                return false
            } else if (gameInfo.playType == 2) {
                val connection = ServiceLocator.getInstance(Connection::class.java)
                if (connection.getState() != ConnectionState.LOGINED) {
                    // The caller's callback runs once the hall socket has logged in.
                    ServiceLocator.getInstance(UserService::class.java)
                        .runAfterLogin { mAfterLoginCallback.onSuccess(true) }
                    return false
                }
            }
        }
        // Reached when no login is demanded, or the session is ready and the game is not play type
        // 2 or its connection is already LOGINED.
        return true
    }

    override fun init(context: Context) {
    }

    override fun release2() {
    }

}
