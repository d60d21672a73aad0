/*
 * Shows a no-network notification at most once per stored calendar day, when the device goes
 * offline and the game cache list names a game from the local game list. registerNetworkCallback
 * adds a listener unless today's time is already stored. A disconnect edge then starts one
 * game-cache request. Its callback refills the package list and, if a local game matches, saves
 * the time, removes the listener and posts the notification on the main thread. The singleton's
 * fields hold all shared state: the package list, the in-flight flag, the last offline state and a
 * cached copy of the stored time.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import actions.ActionFactory
import com.nearme.play.R.string as StringIds
import app.router.RouterCallback
import app.util.NetworkMonitor
import app.util.ThreadUtils
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppCredentials
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import ability.AbilityUtil
import nonnetwork.NonNetworkStat
import org.json.JSONArray
import org.json.JSONObject
import log.Logger2
import java.util.Calendar
import java.util.Date

object NoNetworkNotificationManager {
    /**
     * Set only by showNoNetworkNotification, so cancelNotification does nothing and reports
     * nothing until a notification has been shown in this process.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Package names from the latest game-cache response; empty until the first response is parsed,
     * so isGamePkg returns false before then.
     */
    private var gamePkgList: MutableList<String> = mutableListOf()

    // 正在检查游戏缓存时为 true，避免重复请求
    private var isCheckGameCache: Boolean = false

    // 当前是否处于无网状态
    private var isNoNetwork: Boolean = false

    /**
     * -1 marks the stored time as not yet read; readNoNetworkTime loads it from preferences once
     * and saveNoNetworkTime keeps it in step.
     */
    private var mNoNetworkTime: Long = -1L

    private var networkCallback: NetworkMonitor.NetworkListener? = null

    /**
     * Only ever incremented, so just the first registerNetworkCallback call in the process can add
     * a listener.
     */
    private var mRegisterCount: Int = 0

    fun registerNetworkCallback() = run {
        Logger2.d("NoNetworkNotificationManager", "addNotificationNetworkCallback()")
        if (mRegisterCount > 0) return@run
        // The count rises before the same-day check, so a call skipped because of today's stored
        // time still blocks every later call.
        mRegisterCount++
        if (isTodayTime(readNoNetworkTime())) {
            Logger2.d("NoNetworkNotificationManager", "isTodayTime() true")
            return@run
        }
        networkCallback = NetworkStateCallback()
        NetworkMonitor.addListener(networkCallback)
    }

    fun cancelNotification() {
        Logger2.d("NoNetworkNotificationManager", "cancelNotification()")
        notificationManager?.let {
            // Uses the same id as notify in showNoNetworkNotification, so it removes that
            // notification.
            it.cancel(57000)
            NonNetworkStat.reportNotificationCancel()
        }
    }

    fun refreshGameCache() {
        checkGameCache(false)
    }

    fun isGamePkg(pck: String): Boolean {
        if (gamePkgList.isEmpty()) return false
        return gamePkgList.contains(pck)
    }

    fun showNoNetworkNotification() {
        notificationManager = BaseApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(BaseApp.getInstance(),
                BaseApp.getInstance().getResources().getString(AbilityUtil.getChannelIdRes()))
                .setSmallIcon(AbilityUtil.getNotificationIconRes())
                .setContentTitle(BaseApp.getInstance().getString(StringIds.notification_no_network_title))
                .setContentText(BaseApp.getInstance().getString(StringIds.notification_no_network_content))

        val intent = Intent(BaseApp.getInstance(), AbilityUtil.getLaunchActivityClass())
        // 跳转到动态页面
        val oapsUrl = "oaps://qg/dynamicTab/page?from_no_network=1&pageId=${CacheSubPageManager.instance.getPreCacheId()}"
        // The URL carries from_no_network=1 and the pre-cache page id read at the moment the
        // notification is built.
        intent.putExtra("oapsurl", oapsUrl)
        intent.putExtra("form_oaps_deep_link", true)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        builder.setContentIntent(PendingIntent.getActivity(BaseApp.getInstance(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        notificationManager?.notify(57000, builder.build())
        NonNetworkStat.reportNonNetworkReminderExpose()
    }

    private fun checkGameCache(isNoNetwork: Boolean) = run {
        Logger2.d("NoNetworkNotificationManager", "checkGameCache() isNoNetwork $isNoNetwork isCheckGameCache $isCheckGameCache")
        // Only one request runs at a time; the flag is cleared in
        // GameCacheListCallback.onResponse, so calls made while waiting are dropped, including a
        // disconnect check during a refresh.
        if (isCheckGameCache) return@run
        isCheckGameCache = true
        val builder = ActionFactory.create(AppCredentials.getAppId(), AppCredentials.getAppSecret())
                .setOptions(GameCacheListCallback(isNoNetwork))

        builder.build().request(BaseApp.getInstance())
    }

    private fun isTodayTime(time: Long): Boolean {
        val todayCalendar = Calendar.getInstance()
        val lastCalendar = Calendar.getInstance().apply { this.time = Date(time) }

        // Compares year and day numbers in the default time zone, so a time saved at 08:00 matches
        // at 23:59 the same day but not at 00:01 the next.
        return (todayCalendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR]
                && todayCalendar[Calendar.DAY_OF_MONTH] == lastCalendar[Calendar.DAY_OF_MONTH]
                && todayCalendar[Calendar.DAY_OF_YEAR] == lastCalendar[Calendar.DAY_OF_YEAR])
    }

    private fun readNoNetworkTime(): Long {
        if (mNoNetworkTime == -1L) {
            mNoNetworkTime = QuickGamePrefs.getNoNetworkNotificationTime()
        }
        return mNoNetworkTime
    }

    private fun saveNoNetworkTime(time: Long) {
        mNoNetworkTime = time
        // Writing to preferences as well lets registerNetworkCallback find the time after the
        // in-memory value is lost.
        QuickGamePrefs.setNoNetworkNotificationTime(BaseApp.getInstance(), time)
    }

    fun unregisterNetworkCallback() {
        // The field is not cleared, so a later call passes the same listener to removeListener
        // again.
        networkCallback?.let { NetworkMonitor.removeListener(it) }
    }

    private fun hasInstalledGameIn(list: List<String>): Boolean {
        val gameList = CacheSubPageManager.instance.parseLocalGameList()

        // With no local games there can be no match, whatever the cache list holds.
        if (gameList == null || gameList.size <= 0) return false

        for (commonCardDto in gameList) {
            // Returns on the first local game whose package name is in the given list.
            if (list.contains(commonCardDto.gameInfo.pkgName)) {
                return true
            }
        }

        return false
    }

    private class GameCacheListCallback(private val isNoNetwork: Boolean) : RouterCallback() {
        override fun onResponse(response: RouterCallback.RouterResponse) {
            // Cleared before parsing, so a new request may start even when this response fails to
            // parse.
            isCheckGameCache = false
            response.data?.let { data ->
                val json = data["game_cache_pkg_list_result"] as String?
                try {
                    // A malformed string throws here, before the list is cleared, so the outer
                    // catch leaves the previous list intact.
                    val jsonArray = JSONArray(json)
                    val length = jsonArray.length()
                    gamePkgList.clear()
                    for (i in 0 until length) {
                        (jsonArray.get(i) as JSONObject).also {
                            // The list is cleared before each refresh, so it holds only the latest
                            // package names. A non-object entry or a missing pkgName
                            // throws and stops parsing the remaining entries.
                            gamePkgList.add(it.get("pkgName") as String)
                        }
                    }

                    // 仅在无网状态下检查本地游戏并提示
                    if (isNoNetwork) {
                        // Only requests started by a disconnect reach this; refreshGameCache
                        // passes false and just updates the list.
                        if (hasInstalledGameIn(gamePkgList)) {
                            // Saving the time before showing means the same-day checks skip
                            // further notifications even if showing fails.
                            saveNoNetworkTime(System.currentTimeMillis())
                            unregisterNetworkCallback()
                            // Posted to the main thread with its own catch, so a failure there is
                            // only printed.
                            ThreadUtils.runOnMainThread {
                                try {
                                    showNoNetworkNotification()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private class NetworkStateCallback : NetworkMonitor.NetworkListener {
        override fun onNetworkChanged(isConnected: Boolean, networkType: Int) {
            if (isConnected) {
                isNoNetwork = false
            } else if (!isNoNetwork) {
                isNoNetwork = true
                // If today's time is already stored, the listener removes itself instead of
                // requesting the list.
                if (isTodayTime(readNoNetworkTime())) {
                    Logger2.d("NoNetworkNotificationManager", "isTodayTime() true")
                    unregisterNetworkCallback()
                } else {
                    checkGameCache(true)
                }
            }
        }
    }
}
