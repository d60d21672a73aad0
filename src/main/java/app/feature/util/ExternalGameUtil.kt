package app.feature.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum
import com.oplus.play.middleware.comp.common.constant.JumpContants
import engine.manager.GameClickRecorder
import log.Logger2

/**
 * 外部链接启动游戏：解析调起链接里的游戏地址，并在首页上启动游戏。
 */
class ExternalGameUtil private constructor(private var activity: Activity?) {

    /**
     * The intent's data comes before its oapsurl extra, as in the other link readers.
     */
    fun getOapsUrl(intent: Intent?): String? {
        if (intent == null) return null
        if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
            return intent.data.toString()
        }
        val oapsUrl = intent.getStringExtra("oapsurl")
        return if (TextUtils.isEmpty(oapsUrl)) null else oapsUrl
    }

    fun isGameUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return JumpContants.ActionEnum.GAME.equals(Uri.parse(url).path)
    }

    /**
     * True for the play types that start without the login check of the router: every game but
     * a battle game.
     */
    fun isCheckLoginFlag(playType: String?): Boolean {
        return playType != GamePlayTypeEnum.BATTLE.type.toString()
    }

    /**
     * The same link with checkLogin=true, so that the router starts the game only after login.
     */
    fun buildLoginUri(url: String): Uri {
        return Uri.parse(url).buildUpon().appendQueryParameter("checkLogin", "true").build()
    }

    fun launchGame(uri: Uri) {
        val act = activity ?: return
        val pkgName = uri.getQueryParameter("pkgName")
        if (TextUtils.isEmpty(pkgName)) return
        Logger2.debug(TAG, "launchGame pkgName=$pkgName")
        GameClickRecorder.startEngine(act, pkgName!!)
    }

    /**
     * The game start holds the game back until the hall login finishes, so this starts it the
     * same way as launchGame.
     */
    fun launchOrWaitForLogin(uri: Uri) {
        launchGame(uri)
    }

    fun getTrimmedExtra(intent: Intent, key: String): String? {
        return intent.getStringExtra(key)?.trim()
    }

    fun stripLeadingSlash(path: String?): String {
        return path?.removePrefix("/") ?: ""
    }

    fun release() {
        activity = null
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        private const val TAG = "ExternalGameUtil"
        private var instance: ExternalGameUtil? = null

        /**
         * One util for the activity it serves; another activity gets a new one.
         */
        fun getOrCreate(activity: Activity): ExternalGameUtil {
            val util = instance
            if (util != null && util.activity === activity) {
                return util
            }
            return ExternalGameUtil(activity).also { instance = it }
        }
    }
}
