/*
 * Manages the offline-area switches and requests preloading of local games that are not yet
 * cached. Requests go out as ActionFactory actions. A response handler reads the preload switch,
 * the cached package list and the offline config key from the reply, updates preloadSwitch, and
 * passes the values to a PreloadCallback. PreloadListCallback and PreloadSwitchCallback use
 * buildPreloadJson to turn the uncached games from CacheSubPageManager's stored page into a
 * pkgName JSON array, then send it in a stat event. buildPreloadJson also stores a preference flag
 * that later gates requestCacheSwitch and isShouldSkipPreload. Network-change refreshes only
 * happen after registerConfigListener has run.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork

import actions.ActionFactory
import android.text.TextUtils
import app.router.RouterCallback
import app.util.NetworkMonitor
import app.util.ThreadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppCredentials
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import preload.PreloadCallback
import org.json.JSONArray
import org.json.JSONObject
import stat.config.StatManager
import log.Logger2

/**
 * 离线区相关功能开关管理使用类
 */
object NoNetWorkInstantManager {
    // 无网页-秒开配置
    private var instantSwitch = true

    // 预加载开关配置
    // 目前默认开启
    private var preloadSwitch = true

    // 网络变化监听
    private var preloadCallback: NetworkMonitor.NetworkListener? = null

    // 控制每次切换到Wifi时只触发一次刷新
    private var pendingPreload = true
    /**
     * Credentials for every stat event and action built here; they are read again on each access.
     */
    @JvmStatic
    val appId: String get() = AppCredentials.getAppId()
    @JvmStatic
    val appKey: String get() = AppCredentials.getAppSecret()

    // 无网页-秒开开关
    val isInstantEnabled: Boolean
        get() = instantSwitch

    // 预加载开关
    val isPreloadSwitchOn: Boolean
        get() = preloadSwitch

    /**
     * 构建未缓存的本地游戏包名列表的JSON
     *
     */
    fun buildPreloadJson(cacheGamesList: List<String>): String {
        // The stored flag is written before the JSON is built, so it says whether uncached games
        // exist even when building fails and returns empty. For example, local games a, b and c
        // with cached [b] give [{"pkgName":"a"},{"pkgName":"c"}].
        val filterList = filterUncachedGames(cacheGamesList)
        // Null and empty both mean there is nothing to preload; the empty string returned here is
        // what callers test with TextUtils.isEmpty.
        if (filterList == null || filterList.size == 0) {
            QuickGamePrefs.setEnterNoNetworkPage(BaseApp.getInstance(), false)
            // 此时本地没有未下载的游戏
            return ""
        }
        QuickGamePrefs.setEnterNoNetworkPage(BaseApp.getInstance(), true)
        val jsonArray = JSONArray()
        try {
            for (game in filterList) {
                val jsonObject = JSONObject()
                jsonObject.put("pkgName", game.gameInfo.pkgName)
                jsonArray.put(jsonObject)
            }
        } catch (e: Exception) {
            return ""
        }
        Logger2.log(TAG, "jsonArray=$jsonArray")
        return jsonArray.toString()
    }

    /**
     * 返回本地引擎游戏列表与已缓存游戏列表的差集
     */
    private fun filterUncachedGames(cacheGamesList: List<String>): List<GameDto>? {
        // Keeps the local games whose pkgName is not in cacheGamesList, in local order. It returns
        // null when there is no local list, but an empty list when every local game is already
        // cached.
        val cacheSubPageManager = CacheSubPageManager.instance
        val localGameDtoList = cacheSubPageManager.parseLocalGameList()
        if (localGameDtoList == null || localGameDtoList.size <= 0) {
            return null
        }
        val filterList: MutableList<GameDto> = ArrayList()
        for (game in localGameDtoList) {
            if (!cacheGamesList.contains(game.gameInfo.pkgName)) {
                filterList.add(game)
            }
        }
        Logger2.log(TAG, "localIntersectionEngineGame_notCacheGames=$filterList")
        return filterList
    }

    private fun onConfigChanged(isAvailable: Boolean, currentType: Int) {
        // Type 1 triggers one refresh and clears pendingPreload, and any other type sets it again.
        // So the sequence 0→1→1 refreshes once, while 1→0→1 refreshes twice. isAvailable is not
        // used.
        when (currentType) {
            1 -> {
                if (pendingPreload) {
                    pendingPreload = false
                    // The refresh runs on a worker thread rather than inside the listener
                    // callback.
                    ThreadUtils.executeWork { refreshCache() }
                }
            }

            else -> pendingPreload = true
        }
    }

    /**
     * 刷新游戏列表缓存
     */
    private fun refreshCache() {
        requestCacheSwitch()
    }

    /**
     * 判断是否跳过预加载
     *
     */
    val isShouldSkipPreload: Boolean
        get() {
            // Preload is not skipped only when isWifi is true and the flag written by
            // buildPreloadJson is true.
            if (!NetworkMonitor.isWifi()) {
                return true
            }
            val enterNoNetworkPage = QuickGamePrefs.isEnterNoNetworkPage()
            return !enterNoNetworkPage
        }

    /**
     * Sends the new value in a stat event first, then updates the local switch.
     */
    fun sendPreloadSwitch(switchOn: Boolean) {
        val event =
            StatManager.createEvent(appId, appKey)
                .setTag("hap://game/preload_for_offline_zone")
                .addParam("preload_switch_value", switchOn.toString())
        event.build().send(BaseApp.getInstance())
        preloadSwitch = switchOn
    }

    @JvmOverloads
    fun requestCacheSwitch() {
        // 当enterNoNetWorkPage为true时，表示有本地引擎游戏,发送预加载请求
        val enterNoNetworkPage = QuickGamePrefs.isEnterNoNetworkPage()
        // Returns without sending any request while the stored flag is false.
        if (!enterNoNetworkPage) {
            return
        }
        // PreloadListCallback sends the list only when the reply turns preload on and the net type
        // is 1.
        requestCacheSwitchAndGames(PreloadListCallback())
    }

    @JvmOverloads
    fun requestAndApplyPreload() {
        // Unlike requestCacheSwitch, this ignores the stored flag, and its callback turns preload
        // on whatever the reply says.
        requestCacheSwitchAndGames(PreloadSwitchCallback())
    }

    /**
     * Asks only for the switch value; its handler always reports an empty game list.
     */
    fun requestCacheSwitchAndCallback(preloadCallback: PreloadCallback?) {
        val action = ActionFactory.create(appId, appKey)
            .setOptions(CacheSwitchResponseHandler(preloadCallback))
            .build()
        action.send(BaseApp.getInstance())
    }

    fun requestCacheSwitchAndGames(preloadCallback: PreloadCallback?) {
        val action = ActionFactory.create(appId, appKey)
            .setOptions(CacheSwitchAndGamesResponseHandler(preloadCallback))
            .build()
        action.send(BaseApp.getInstance())
    }

    /**
     * 注册网络变化时监听
     */
    fun registerConfigListener() {
        // Registers at most once; later calls keep the existing listener, so network changes do
        // not trigger duplicate refreshes.
        if (preloadCallback == null) {
            preloadCallback = NetworkMonitor.NetworkListener { isAvailable: Boolean, currentType: Int ->
                onConfigChanged(isAvailable, currentType)
            }
            NetworkMonitor.addListener(preloadCallback)
        }
    }

    fun setInstantEnabled(enabled: Boolean) {
        instantSwitch = enabled
    }

    fun setPreloadSwitch(value: Boolean) {
        preloadSwitch = value
    }

    private class CacheSwitchResponseHandler(private val preloadCallback: PreloadCallback?) : RouterCallback() {
        override fun onResponse(response: RouterCallback.RouterResponse?) {
            val dataMap = response?.data
            // A missing response or missing data is reported as preload off with an empty list,
            // and preloadSwitch is left unchanged. A code other than 1 returns without any
            // callback.
            if (response == null || dataMap == null) {
                preloadCallback?.onResult(ArrayList(), false, null)
                return
            }
            val code = response.code
            if (code != 1) {
                return
            }
            // A missing value, or any string other than "true" in any letter case, turns the local
            // switch off; the callback gets null rather than false when the value is missing.
            val preloadSwitchValue =
                dataMap["preload_switch_value"] as String?
            setPreloadSwitch(preloadSwitchValue?.toBoolean() ?: false)
            preloadCallback?.onResult(ArrayList(), preloadSwitchValue?.toBoolean(), null)
        }
    }

    private class CacheSwitchAndGamesResponseHandler(private val preloadCallback: PreloadCallback?) : RouterCallback() {
        override fun onResponse(response: RouterCallback.RouterResponse?) {
            var configSwitchValue: Boolean? = null
            val cacheGamesList: MutableList<String> = ArrayList()
            val dataMap = response?.data
            // Unlike CacheSwitchResponseHandler, a missing response or missing data here also
            // turns the local switch off.
            if (response == null || dataMap == null) {
                setPreloadSwitch(false)
                preloadCallback?.onResult(cacheGamesList, false, null)
                return
            }
            val code = response.code
            if (code != 1) {
                return
            }
            val cacheGamesPkgList =
                dataMap["game_cache_pkg_list_result"] as String?
            val preloadSwitchValue =
                dataMap["preload_switch_value"] as String?
            val offlineConfigKey =
                dataMap["offline_config_key"] as String?
            setPreloadSwitch(preloadSwitchValue?.toBoolean() ?: false)
            // Malformed JSON, an element that is not an object, or an element without pkgName
            // throws into the catch, which still calls back with the packages parsed so far. For
            // example, [{"pkgName":"a"},{}] reports [a].
            try {
                if (!TextUtils.isEmpty(cacheGamesPkgList)) {
                    val jsonArray = JSONArray(cacheGamesPkgList)
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonObject = jsonArray[i] as JSONObject?
                        val pkg = jsonObject?.get("pkgName") as String?
                        if (pkg != null) {
                            cacheGamesList.add(pkg)
                        }
                    }
                }
                Logger2.log(TAG, "reqCacheSwitchAndGamesPkg_cacheGamesList=$cacheGamesList")
                // The offline_config_key value goes to the callback as configSwitchValue and is
                // null when that key is absent.
                configSwitchValue = offlineConfigKey?.toBoolean()
                preloadCallback?.onResult(cacheGamesList, preloadSwitchValue?.toBoolean(), configSwitchValue)
            } catch (e: Exception) {
                Logger2.log(TAG, e.printStackTrace().toString())
                preloadCallback?.onResult(
                    cacheGamesList, preloadSwitchValue?.toBoolean(),
                    offlineConfigKey?.toBoolean()
                )
            }
        }
    }

    private class PreloadListCallback : PreloadCallback {
        override fun onResult(cacheGamesList: List<String>, preloadSwitchValue: Boolean?, configSwitchValue: Boolean?) {
            // Does anything only when preload is explicitly true; a null or false value sends
            // nothing.
            if (preloadSwitchValue == true) {
                // 预加载开启
                val promoteJson = buildPreloadJson(cacheGamesList)
                if (!TextUtils.isEmpty(promoteJson) && NetworkMonitor.getNetType(
                        BaseApp.getInstance()
                    ) == 1
                ) {
                    val event = StatManager.createEvent(appId, appKey)
                        .setTag("hap://game/preload_for_offline_zone")
                        .addParam("preload_list", promoteJson)
                    event.build().send(BaseApp.getInstance())
                }
            }
        }
    }

    private class PreloadSwitchCallback : PreloadCallback {
        override fun onResult(cacheGamesList: List<String>, preloadSwitchValue: Boolean?, configSwitchValue: Boolean?) {
            // Ignores the reply's switch value: it always reports true and turns preload on. The
            // game list is attached only when it is non-empty and isShouldSkipPreload is false,
            // which also requires Wi-Fi.
            val promoteJson = buildPreloadJson(cacheGamesList)
            val event = StatManager.createEvent(appId, appKey)
                .setTag("hap://game/preload_for_offline_zone")
            event.addParam("preload_switch_value", java.lang.Boolean.TRUE.toString())
            setPreloadSwitch(true)
            if (!TextUtils.isEmpty(promoteJson)) {
                if (!isShouldSkipPreload) {
                    event.addParam("preload_list", promoteJson)
                }
            }
            event.build().send(BaseApp.getInstance())
        }
    }

    private const val TAG = "NoNetWorkInstantManager"
}
