/*
 * Loads cloud config values and switches through a CloudConfigCtrl built once at object init, and
 * keeps each received value in memory and in QuickGamePrefs. loadBasicData hands every key
 * registered in CloudKeyManager to load, which routes by key type to a list fetch or a switch
 * fetch; results reach the given callback asynchronously. readSwitch answers from the in-memory
 * cache and falls back to the preference store, so switch reads made before a fetch finishes see
 * the last persisted value. Switch fetches for uploadStat keys also record stat ids and decrement
 * CloudKeyManager's expose counter.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

import android.content.Context
import android.text.TextUtils
import cloudconfig.EventReporter
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.device.a_2
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import app.config.ConfigListProvider
import app.config.ConfigListSource
import log.Logger2
import platform.info.PlatformConfig
import app.stat2.StatManager
import statistics.StatEventHelper

object CloudConfigDelegate : CloudConfigLoader, EventReporter {

    /**
     * load checks this for null and reports an error through the callback instead of fetching.
     */
    private var cloudConfigCtrl: CloudConfigCtrl? = null
    /**
     * In-memory copy of fetched values, keyed by cloud key name; readSwitch also fills it lazily
     * from the preference store.
     */
    private val cache: HashMap<String, Any> = hashMapOf()

    init {
        Logger2.debug("CloudConfig", "CloudConfigDelegate init()")
        // Built once, when the object is first accessed, from PlatformConfig environment, app and
        // device details and the shared BaseApp.
        cloudConfigCtrl = CloudConfigCtrl.a_2()
            .a(PlatformConfig.getEnv())
            .k(LogLevel.LEVEL_DEBUG)
            .n(PlatformConfig.getAppId())
            .o(
                a_2(
                    PlatformConfig.getDeviceId(),
                    PlatformConfig.getChannelCode(),
                    PlatformConfig.getRegion(),
                    PlatformConfig.getVersionCode()
                )
            )
            .b(AreaCode.CN)
            .d(BaseApp.getSharedBaseApp())
    }

    /**
     * A missing controller or an empty key fails fast through callback.onError; a type other than
     * 0, 1 or 2 matches no branch, so nothing is fetched and no callback fires.
     */
    override fun load(cloudKey: CloudKey, callback: CloudConfigCallback?) {
        if (cloudConfigCtrl == null) {
            callback?.onError("CloudConfigCtrl is not initialized")
            return
        }
        if (TextUtils.isEmpty(cloudKey.key)) {
            callback?.onError("CloudKey key is empty")
            return
        }
        // type: 0 = config list, 1 = switch, 2 = custom
        when (cloudKey.type) {
            0 -> {
                initCloudConfig(cloudKey, callback)
            }
            1 -> {
                initCloudSwitch(cloudKey, callback)
            }
            2 -> {
                initCustomConfig(cloudKey, callback)
            }
        }
    }

    private fun initCustomConfig(key: CloudKey, callback: CloudConfigCallback?) {
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCustomConfig() ${key.key}")
    }

    /**
     * Startup fetch: CloudKeyManager counts the uploadStat keys first and then calls load for each
     * registered key.
     */
    fun loadBasicData() {
        Logger2.debug("CloudConfig", "CloudConfigDelegate loadBasicData()")
        CloudKeyManager.loadAll(this)
    }

    /**
     * A null key or null value is dropped; otherwise the value goes to the memory cache and is
     * written asynchronously to the preference store, where readSwitch can find it in a later
     * process.
     */
    private fun setCacheValue(key: String?, value: Any?) {
        if (key != null && value != null) {
            cache[key] = value
            QuickGamePrefs.getPrefStore(BaseApp.getSharedBaseApp()).putAsync(key, value)
        }
    }

    private fun initCloudConfig(key: CloudKey, callback: CloudConfigCallback?) {
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCloudConfig() ${key.key}")
        // Requests ConfigListSource data for this key; the result is handled by the success and
        // error lambdas below.
        val observable = cloudConfigCtrl?.x(
            ConfigListSource::class.java,
            key.key,
            1
        )
        observable?.getData()?.n({ configSet ->
            if (configSet.isEmpty()) {
                callback?.onError("CloudConfig is empty")
            } else {
                val value = configSet[0].getValue()
                setCacheValue(key.key, value)
                callback?.onSuccess(key.key, value)
            }
        }, { e ->
            callback?.onError(e.message ?: "error")
        })
    }

    private fun initCloudSwitch(key: CloudKey, callback: CloudConfigCallback?) {
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCloudSwitch() ${key.key} defaultValue ${key.defaultValue}")
        // Same kind of fetch as initCloudConfig but through ConfigListProvider, with a fallback to
        // the key's default and stat bookkeeping on every outcome.
        cloudConfigCtrl?.x(
            ConfigListProvider::class.java,
            key.key,
            1
        )?.getData()?.n({ configSet ->
            if (configSet.isEmpty()) {
                // An empty set stores the key's Boolean default; readSwitch accepts only Int
                // values from the cache, so for this key it then falls back to the preference
                // store lookup.
                setCacheValue(key.key, key.defaultValue)
                callback?.onError("CloudSwitch is empty")
                // Each of the three outcomes releases the count once, balancing the increment made
                // in CloudKeyManager.loadAll.
                releaseExposeCount(key)
            } else {
                val value = configSet[0].getValue()
                setCacheValue(key.key, value)
                callback?.onSuccess(key.key, value)
                logSwitchState(key, value)
                releaseExposeCount(key)
            }
        }, { e ->
            val stored = cache[key.key]
                ?: QuickGamePrefs.getPrefStore(BaseApp.getSharedBaseApp()).getValue(key.key, -1)
            if (stored !is Int || stored == -1) {
                setCacheValue(key.key, key.defaultValue)
            }
            callback?.onError(e.message ?: "no error info")
            releaseExposeCount(key)
        })
    }

    /**
     * Interprets a stored Int switch: 1 means on, 0 means off, and any other value, including the
     * -1 missing marker, follows slightValue. Example: nothing stored and slightValue true gives
     * -1 != 0, so true; slightValue false gives -1 == 1, so false.
     */
    fun readSwitch(key: String, slightValue: Boolean): Boolean {
        if (!TextUtils.isEmpty(key)) {
            val isOpen: Int
            val cached: Any? = cache[key]
            // An Int in memory wins; otherwise the preference store is read with -1 as the missing
            // marker, and an Int found there is cached for later calls.
            if (cached != null && cached is Int) {
                isOpen = cached
            } else {
                val cloudSwitchValue =
                    QuickGamePrefs.getPrefStore(BaseApp.getSharedBaseApp()).getValue(key, -1)
                isOpen = if (cloudSwitchValue != null && cloudSwitchValue is Int) {
                    cache[key] = cloudSwitchValue
                    cloudSwitchValue
                } else {
                    -1
                }
            }
            return if (slightValue) {
                isOpen != 0
            } else {
                isOpen == 1
            }
        }
        // An empty key skips every lookup and returns slightValue unchanged.
        return slightValue
    }

    /**
     * Records a stat id only when the fetched value differs from the default: key*off when the
     * default is true and the value is 0, key*on when the default is false and the value is 1.
     */
    private fun logSwitchState(key: CloudKey, value: Any?) {
        if (key.uploadStat) {
            if (key.defaultValue) {
                if (value is Int && value == 0) {
                    StatManager.getInstance().addId(key.key + "*off")
                }
            } else if (value is Int && value == 1) {
                StatManager.getInstance().addId(key.key + "*on")
            }
        }
    }

    /**
     * When the counter reaches 0, all counted switch fetches have settled, and StatManager's
     * multi-id mode is switched off.
     */
    private fun releaseExposeCount(key: CloudKey) {
        if (key.uploadStat) {
            CloudKeyManager.exposeCounter.getAndDecrement()
            if (CloudKeyManager.exposeCounter.get() == 0) {
                StatManager.getInstance().setMultiIdMode(false)
            }
        }
    }

    /**
     * Forwards reported events to StatEventHelper; the context argument is not used.
     */
    override fun report(context: Context?, i: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        StatEventHelper.onEvent(i, categoryId, eventId, map)
    }
}
