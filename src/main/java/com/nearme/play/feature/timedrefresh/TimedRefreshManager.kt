/*
 * Refreshes progress data and plugin state on a timer. Its interval comes from
 * CommonConfigUtil.getRefreshPageInterval, read as hours and converted to milliseconds.
 * restartCountdown records the start time and schedules a CountdownTask on a shared Timer. When
 * the task fires, refresh subscribes to ProgressSource on the io scheduler, resets PluginHelper
 * and restarts the countdown. onAppBackground cancels the pending task, and onAppForeground either
 * refreshes at once or schedules only the remaining time.
 */
package com.nearme.play.feature.timedrefresh

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import game.contract.ProgressSource
import app.instance.ServiceLocator
import log.Logger2
import app.plugin.PluginHelper
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

object TimedRefreshManager {
    private const val LOG_TAG = "TimedRefreshManager"
    private var lastRefreshTime = 0L
    private var intervalMs = 0L
    private var countdownTask: TimerTask? = null
    /**
     * Held weakly, so startCountdown creates a new Timer whenever the reference is null or has
     * been cleared.
     */
    private var timerRef: WeakReference<Timer>? = null

    private fun need2Refresh(): Boolean {
        Logger2.info(
            LOG_TAG,
            "need2Refresh curr time: " + (System.currentTimeMillis() - lastRefreshTime) + "  total: " + CommonConfigUtil.getRefreshPageInterval() * 60 * 60 * 1000
        )
        // With an interval of 2, the threshold is 2 × 3,600,000 = 7,200,000 ms, and refresh is due
        // only once strictly more time has elapsed.
        return System.currentTimeMillis() - lastRefreshTime > (CommonConfigUtil.getRefreshPageInterval() * 60 * 60 * 1000).toLong()
    }

    private fun refresh() {
        ServiceLocator.getInstance(ProgressSource::class.java)?.let {
            val source = it.observeProgress().subscribeOn(Schedulers.io())
            source.subscribe({
                Logger2.info(LOG_TAG, "loadConfig() refresh success")
            }, { error ->
                Logger2.error(LOG_TAG, "loadConfig() refresh failed, err=$error")
            })
        }
        PluginHelper.reset()
        // Each refresh, timer-fired or on foreground, resets the start time and schedules the next
        // countdown when a positive interval is configured.
        restartCountdown()
    }

    private fun startCountdown(duration: Long) {
        Logger2.info(LOG_TAG, "startCountdown duration: $duration")
        if (null == timerRef?.get()) {
            timerRef = WeakReference(Timer())
        }
        countdownTask = CountdownTask()
        timerRef?.get()?.schedule(countdownTask, duration)
    }

    fun onAppBackground() {
        Logger2.info(LOG_TAG, "onAppBackground")
        // Cancelling stops the pending task from firing, and purge then drops cancelled tasks from
        // the timer's queue.
        countdownTask?.cancel()
        timerRef?.get()?.purge()
    }

    fun onAppForeground() {
        // Zero values mean restartCountdown has not run yet or the configured interval was not
        // positive, so nothing happens.
        if (0L != lastRefreshTime && 0L != intervalMs) {
            if (need2Refresh()) {
                Logger2.info(LOG_TAG, "onAppForeground refresh()")
                refresh()
            } else {
                // Schedules only the remainder. With a 2-hour interval and 1.5 hours elapsed, the
                // delay is 7,200,000 − 5,400,000 = 1,800,000 ms, and coerceAtLeast keeps it from
                // going negative.
                startCountdown(((CommonConfigUtil.getRefreshPageInterval() * 60 * 60 * 1000).toLong() - (System.currentTimeMillis() - lastRefreshTime)).coerceAtLeast(0L))
            }
        }
    }

    fun restartCountdown() {
        lastRefreshTime = System.currentTimeMillis()
        intervalMs = (CommonConfigUtil.getRefreshPageInterval() * 60 * 60 * 1000).toLong()
        if (intervalMs > 0L) {
            startCountdown(intervalMs)
        }
    }

    /**
     * Runs on the Timer's own thread, so refresh and the countdown it restarts execute off the
     * main thread.
     */
    private class CountdownTask : java.util.TimerTask() {
        override fun run() {
            Logger2.info(LOG_TAG, "startCountdown finish count down time, start refresh ")
            refresh()
        }
    }
}
