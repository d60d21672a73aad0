/*
 * Keeps today's total play time in seconds in a JSON preference. It is filled either by a timed
 * session from startTiming to refresh or by addGameTime with a game's own seconds. The object is
 * loaded lazily into one cache. Every update first resets the total when the stored day is not
 * today, then writes the object back. Sessions are timed with wall-clock milliseconds held only in
 * memory.
 */
package com.oplus.play.middleware.comp.common.util

import com.nearme.play.app.BaseApp
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import log.Logger2
import app.util.JsonUtils

/**
 * 今日游戏时长
 */
object TodayGameTimeUtil {

    private const val TAG = "TodayGameTimeUtil"

    class GameTimeInfo : Serializable {
        var todayTime: Long = 0 // 单位：毫秒
        var gameTime = 0 //单位：秒
    }

    /**
     * Start of the running session; 0 means none is open.
     */
    private var startMillis: Long = 0
    private var endMillis: Long = 0

    /**
     * Loaded once per process; each update changes it in place before saving.
     */
    private var cachedInfo: GameTimeInfo? = null

    private fun loadInfo(): GameTimeInfo? {
        if (cachedInfo == null) {
            val json = QuickGamePrefs.getRecentPlayAppWidgetBannerTodayGameTime()
            Logger2.d(TAG, "json = $json")

            try {
                // On a parse failure the cache stays null, and the fallback below supplies
                // todayTime 0, which the next check treats as a new day.
                cachedInfo = JsonUtils.fromJson(json, GameTimeInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (cachedInfo == null) {
                cachedInfo = GameTimeInfo()
            }
        }
        return cachedInfo
    }

    private fun isDifferentDay(lastTime: Long): Boolean {
        val currentTime = Calendar.getInstance()
        val beforeTime = Calendar.getInstance()
        beforeTime.time = Date(lastTime)
        return currentTime.get(Calendar.YEAR) != beforeTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.DAY_OF_MONTH) != beforeTime.get(Calendar.DAY_OF_MONTH) ||
                currentTime.get(Calendar.DAY_OF_YEAR) != beforeTime.get(Calendar.DAY_OF_YEAR)
    }

    private fun resetIfNeeded(doPersist: Boolean) {
        val info = loadInfo()
        info?.run {
            val isCrossDay2 = isDifferentDay(info.todayTime)
            if (isCrossDay2) {
                gameTime = 0
                todayTime = System.currentTimeMillis()
                if (doPersist) {
                    val json = JsonUtils.toJson(info)
                    QuickGamePrefs.setRecentPlayAppWidgetBannerTodayGameTime(BaseApp.getInstance(), json)
                }
            }
            Logger2.d(TAG, "resetIfNeed 是否跨天=${isCrossDay2}")
        }
    }

    fun getTodayGameTime(): Int {
        // Saves the reset so the stored value reads 0 on a new day even when nothing is added.
        resetIfNeeded(true)
        return loadInfo()?.gameTime ?: 0
    }

    fun refresh() {
        // A refresh without a matching start, or a second refresh, adds nothing.
        if (startMillis == 0L) {
            return
        }
        // A session that crosses midnight resets the total first, so the whole elapsed time is
        // credited to the new day.
        resetIfNeeded(false)
        endMillis = System.currentTimeMillis()
        loadInfo()?.apply {
            // Fractions are truncated. For example, a start at 10:00:00.000 and a refresh at
            // 10:05:30.900 give 330900 ms, which adds 330 seconds.
            gameTime += TimeUnit.MILLISECONDS.toSeconds(endMillis - startMillis).toInt()
            val json = JsonUtils.toJson(this)
            QuickGamePrefs.setRecentPlayAppWidgetBannerTodayGameTime(BaseApp.getInstance(), json)
        }
        // Closes the session so that a second refresh adds nothing.
        startMillis = 0
    }

    /**
     * Adds a finished game's own play time to today's total and ends the running session, so that
     * refresh doesn't count it again.
     */
    fun addGameTime(seconds: Int) {
        // Like refresh, any reset is written together with the added seconds below.
        resetIfNeeded(false)
        loadInfo()?.apply {
            gameTime += seconds
            QuickGamePrefs.setRecentPlayAppWidgetBannerTodayGameTime(BaseApp.getInstance(), JsonUtils.toJson(this))
        }
        startMillis = 0
    }

    /**
     * Calling start again before refresh restarts the session and drops the earlier elapsed time.
     */
    fun startTiming() {
        startMillis = System.currentTimeMillis()
        endMillis = 0
    }
}
