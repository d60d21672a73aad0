/*
 * Reads the game-back floating window config from CommonConfigUtil as JSON and parses it into
 * GameBackConfig. The JSON is parsed again on every call, with no caching, and an empty string
 * gives null. getSystemVersionConfig turns the config's version field into a list. The single
 * instance is created lazily under a class lock.
 */
package com.nearme.play.module.gameback.window

import android.text.TextUtils

import app.util.JsonUtils

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

public class SuspendWindowConfigManager private constructor() {

    public fun getSuspendWindowConfig(): GameBackConfig? {
        val json = CommonConfigUtil.getGameBackWindowConfig()
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return JsonUtils.fromJson(json, GameBackConfig::class.java)
    }


    public fun getSystemVersionConfig(): List<String>? {
        var config = getSuspendWindowConfig()
        if (config != null) {
            if (!TextUtils.isEmpty(config.version)) {
                // Splits on commas with no trimming, so "a, b" gives "a" and " b".
                return config.version.split(",")
            }
        }
        return null
    }

    companion object {
        private val TAG = "SuspendWindowConfigManager"

        @Volatile private var instance: SuspendWindowConfigManager? = null

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once the instance
         * exists, and the second check inside the lock stops two threads from both creating one.
         */
        @JvmStatic
        fun getInstance(): SuspendWindowConfigManager? {
            if (null == instance) {
                synchronized(SuspendWindowConfigManager::class.java) {
                    if (null == instance) {
                        instance = SuspendWindowConfigManager()
                    }
                }
            }
            return instance
        }
    }
}
