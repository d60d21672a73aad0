/*
 * Holds the registered cloud keys and starts their loading, while exposeCounter tracks how many
 * uploadStat switch fetches are still pending. loadAll counts every uploadStat key before it calls
 * the loader for any key, so the counter is complete before an asynchronous result can decrement
 * it. A null loader loads nothing and leaves the counter untouched.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

import log.Logger2
import java.util.concurrent.atomic.AtomicInteger

object CloudKeyManager {
    val exposeCounter: AtomicInteger = AtomicInteger(0)

    /**
     * Filled at object init with one switch key whose stat upload flag and default are both false.
     */
    private val cloudKeys: MutableList<CloudKey> = mutableListOf()

    init {
        cloudKeys.add(
            CloudKey(
                "CacheExposeSwitch",
                1,
                false,
                false
            )
        )
    }

    fun loadAll(loader: CloudConfigLoader?) {
        loader ?: return
        for (key in cloudKeys) {
            if (key.uploadStat) {
                exposeCounter.getAndIncrement()
            }
        }
        for (key in cloudKeys) {
            loader.load(key, PreLoadCallback())
        }
    }

    class PreLoadCallback : CloudConfigCallback {
        override fun onSuccess(key: String, value: Any?) {
            Logger2.debug("CloudConfig", "CloudKeyManager onPreLoadCloudConfig() onSuccess() $key : $value")
        }

        override fun onError(err: String) {
            Logger2.error("CloudConfig", err)
        }
    }
}
