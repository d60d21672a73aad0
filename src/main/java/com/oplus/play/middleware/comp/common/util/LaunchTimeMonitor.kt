package com.oplus.play.middleware.comp.common.util

import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant
import log.Logger2

/**
 * 冷启动耗时统计
 */
object LaunchTimeMonitor {

    private const val TAG = "LaunchTimeMonitor"

    /**
     * Set when this launch should not be measured (privacy prompt shown, or a non-main process);
     * also set once the report has been sent.
     */
    var disabled = false

    /** When the application was first attached. */
    var totalStartTime = 0L

    /** When the last measured step ended. */
    var lastTime = 0L

    /** The application sets the end of its onCreate here: the start of the next step. */
    var startTime: Long
        get() = lastTime
        set(value) {
            lastTime = value
        }

    /** Times of the application's steps. */
    val partTimeMap: MutableMap<String, Long> = LinkedHashMap()

    /** Durations of the main screen's steps. */
    val timeMap: MutableMap<String, Long> = LinkedHashMap()

    /**
     * Reports the step times and the total time up to now once, when the home list is first
     * drawn.
     */
    fun reportStartSpeed() {
        if (disabled || totalStartTime == 0L) {
            return
        }
        disabled = true
        val agent = StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.DEV_START_SPEED_MONITOR, StatManager.getEventType(true))
        partTimeMap.forEach { (key, value) -> agent.add(key, value.toString()) }
        timeMap.forEach { (key, value) -> agent.add(key, value.toString()) }
        val total = System.currentTimeMillis() - totalStartTime
        agent.add("total", total.toString())
        agent.send()
        Logger2.debug(TAG, "start speed total=$total parts=$partTimeMap steps=$timeMap")
    }
}
