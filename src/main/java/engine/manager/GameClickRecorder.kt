/*
 * Each member forwards to one call on StartGameHelper, InstantUtils, GameIpcUtil, GameStartUtil or
 * XGamePublishManager and passes its arguments through; setEngineDeprecated chooses between two
 * calls. isEngineReady has no backing field and asks StartGameHelper on every read.
 */
package engine.manager

import android.content.Context
import com.nearme.play.model.data.entity.GameInfo
import app.battle.bridge.StartGameHelper
import app.battle.bridge.XGamePublishManager
import app.instant.GameIpcUtil
import app.instant.GameStartUtil
import app.instant.InstantUtils

/**
 * 引擎与游戏启动相关调用的聚合入口
 */
object GameClickRecorder {
    fun removeEnginePackage(pkgName: String) {
        GameIpcUtil.jumpFavorite(pkgName)
    }

    /**
     * 获取引擎包名
     */
    fun getEnginePkgName(isDeprecatedEngine: Boolean): String {
        // The flag is inverted before delegating, so isDeprecatedEngine = true asks
        // getPackageNameFor(false).
        return InstantUtils.getPackageNameFor(!isDeprecatedEngine)
    }

    fun setEngineDeprecated(isEnable: Boolean) {
        // true forces the old engine, while false clears that forcing instead of forcing anything
        // else.
        if (isEnable) InstantUtils.forceOldEngine() else InstantUtils.clearForcedOldEngine()
    }

    /**
     * 判断游戏包是否受支持
     */
    fun isPkgSupported(pkgName: String): Boolean {
        return StartGameHelper.canPlayRelaxation(pkgName)
    }


    val isEngineReady: Boolean
        get() = StartGameHelper.isRelaxationLaunched()

    fun initEngine(context: Context) {
        XGamePublishManager.initNewEngineFlag(context)
    }

    fun addGame(info: GameInfo?) {
        StartGameHelper.launchWithTopActivity(info)
    }

    fun startEngine(context: Context, pkgName: String) {
        GameStartUtil.startGame(context, pkgName)
    }

    fun installGame(gameInfo: GameInfo) {
        StartGameHelper.downloadAndLaunch(gameInfo)
    }
}
