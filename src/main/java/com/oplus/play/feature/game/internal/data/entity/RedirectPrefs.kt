/*
 * Remembers, per key, whether a launch should go to the instant variant or to the quick game, in a
 * preference store that is created on first use. A null key is ignored when saving and returns
 * null when reading.
 */
package com.oplus.play.feature.game.internal.data.entity

import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.MmkvPreferences

object RedirectPrefs {

    private val prefName = "quickgame.redirect.pref"
    private var prefs: MmkvPreferences? = null

    /**
     * 保存跳转
     */
    @JvmStatic
    fun saveRedirect(key: String?, instant: Boolean) {
        key ?: return
        // The write is asynchronous, so a getRedirect call made right after may not see it yet.
        getPrefs().putAsync(key, if (instant) "instant" else "quickgame")
    }

    /**
     * 获取跳转
     */
    @JvmStatic
    fun getRedirect(key: String?): String? {
        key ?: return null
        return try {
            // A key that was never saved yields "", which isInstant treats as not instant. A
            // failed cast is caught and returns null.
            getPrefs().getValue(key, "") as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 是否是即玩
     */
    @JvmStatic
    fun isInstant(redirect: String?) = "instant" == redirect

    private fun getPrefs(): MmkvPreferences {
        if (prefs == null) {
            prefs = MmkvPreferences(BaseApp.getInstance(), prefName)
        }
        return prefs as MmkvPreferences
    }

}
