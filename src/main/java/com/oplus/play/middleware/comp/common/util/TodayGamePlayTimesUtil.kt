/*
 * Keeps today's count of game plays in a JSON preference. The value is loaded lazily into one
 * cached object. Each read or increment first resets the count when the stored day is not today,
 * then persists. The count resets at local-calendar day boundaries.
 */
package com.oplus.play.middleware.comp.common.util

import com.nearme.play.app.BaseApp
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import log.Logger2
import app.util.JsonUtils

/**
 * 记录游戏次数
 */
object TodayGamePlayTimesUtil {

    private const val TAG = "TodayGamePlayTimesUtil"

    class GamePlayTimesInfo : Serializable {
        /**
         * Timestamp in milliseconds of the moment the count was last reset to a new day. 0 means
         * never, which makes the first check see a different day.
         */
        var todayTime: Long = 0
        var gameTimes = 0
    }

    /**
     * Loaded from preferences once per process; later calls reuse and modify it in place.
     */
    private var cachedInfo: GamePlayTimesInfo? = null

    private fun loadInfo(): GamePlayTimesInfo? {
        if (cachedInfo == null) {
            val json = QuickGamePrefs.getTodayGamePlayTimesInfo(BaseApp.getInstance())
            Logger2.d(TAG, "json=${json}")

            try {
                // Unparsable or missing JSON leaves the cache null, and it falls back to a fresh
                // object below.
                cachedInfo = JsonUtils.fromJson(json, GamePlayTimesInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (cachedInfo == null) {
                cachedInfo = GamePlayTimesInfo()
            }
        }
        return cachedInfo
    }

    /**
     * Compares year and day-of-year in the default time zone; a day-of-month mismatch alone also
     * counts as a new day.
     */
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
                gameTimes = 0
                todayTime = System.currentTimeMillis()
                if (doPersist) {
                    val json = JsonUtils.toJson(info)
                    QuickGamePrefs.setTodayGamePlayTimesInfo(BaseApp.getInstance(), json)
                }
            }
            Logger2.d(TAG, "resetIfNeed 是否跨天=${isCrossDay2}")
        }
    }

    fun getPlayTimes(): Int {
        // A new day's reset is saved here, since reading alone would otherwise not persist it.
        resetIfNeeded(true)
        return loadInfo()?.gameTimes ?: 0
    }

    fun increasePlayTimes() {
        // No separate save of the reset is needed, because the increment below writes the whole
        // object.
        resetIfNeeded(false)
        loadInfo()?.apply {
            gameTimes += 1
            val json = JsonUtils.toJson(loadInfo())
            QuickGamePrefs.setTodayGamePlayTimesInfo(BaseApp.getInstance(), json)
        }
    }

}
