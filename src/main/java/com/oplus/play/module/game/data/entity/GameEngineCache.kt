/*
 * Records which engine each game package uses by storing "instant" or "quickgame" in a preferences
 * file through PreferenceHelper, and reports whether a package is marked instant.
 */
package com.oplus.play.module.game.data.entity

import com.nearme.play.app.BaseApp
import nd.PreferenceHelper

object GameEngineCache {

    private val FILE_NAME = "quickgame.redirect.pref"

    const val ENGINE_QUICK_GAME = "quickgame"
    const val ENGINE_INSTANT = "instant"

    @JvmStatic
    fun addGame(pkgName: String?, instance: Boolean) {
        if(pkgName == null){
            return
        }

        // For example, addGame("a.b", true) stores "instant" under the key "a.b".
        getHelper().put(pkgName, if(instance) ENGINE_INSTANT else ENGINE_QUICK_GAME )
    }

    @JvmStatic
    fun getEngine(pkg: String?): String?{

        if(pkg == null){
            return null
        }

        return try {
            // An unknown package yields the default "", so isInstantEngine returns false; a failed
            // cast is logged and gives null.
            getHelper().get(pkg, "") as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun isInstantEngine(pkg: String?): Boolean{
        return ENGINE_INSTANT == getEngine(pkg)
    }

    private fun getHelper(): PreferenceHelper {
        // A new helper is built on every call; none is cached.
        return PreferenceHelper(BaseApp.getInstance(), FILE_NAME)
    }
}
