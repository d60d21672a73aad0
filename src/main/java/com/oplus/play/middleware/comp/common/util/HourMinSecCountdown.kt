/*
 * Counts down from a set duration and emits "HH:MM:SS" once per second on the main thread through
 * an RxJava interval. The caller calls setDuration first, then startTimer. Wall-clock time is
 * measured from the first tick, so slow ticks do not stretch the countdown. The timer stops itself
 * and calls end once the time runs out; cancel stops it early and clears the duration.
 */
package com.oplus.play.middleware.comp.common.util

import android.os.Looper
import io.reactivex.disposables.Disposable
import log.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 时分秒 倒计时器
 */
class HourMinSecCountdown {

    companion object {
        private const val TAG = "HourMinSecCountdown"
    }

    private var timerDisposable: Disposable? = null

    /**
     * 0 means not started yet; the first tick sets it to the current time.
     */
    private var startTime: Long = 0
    private var duration: Long = 0
    private val secondMillis: Long = 1000
    private val minuteMillis = 60 * secondMillis
    private val hourMillis = 60 * minuteMillis


    // 2 => 02   12 => 12
    private fun String.twoDigit(): String {
        // Only pads single digits. Hours of 100 or more keep all their digits.
        return if (this.toLong() > 9) {
            this
        } else {
            "0${this}"
        }
    }

    fun isRunning() = timerDisposable != null && !timerDisposable!!.isDisposed

    /**
     * Zeroing the duration makes a later startTimer return at once until setDuration is called
     * again.
     */
    fun cancel() {
        timerDisposable?.dispose()
        duration = 0
    }

    /**
     * 设置倒计时时长
     */
    fun setDuration(duration: Long) {
        this.duration = duration
        // Clearing the start makes the next run measure from its own first tick.
        startTime = 0
    }

    /**
     * 开始倒计时
     */
    fun startTimer(end: (() -> Unit)?, update: ((String) -> Unit)?) {

        // A second start while ticking is ignored, and so are its callbacks.
        if (isRunning()) {
            return
        }
        if (duration <= 0) {
            return
        }

        // An initial delay of 0 makes the first update arrive at once instead of after one second.
        timerDisposable = Observable
            .interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (startTime <= 0) {
                    startTime = System.currentTimeMillis()
                }
                val offset = duration - (System.currentTimeMillis() - startTime)
                // An offset of exactly 0 still shows "00:00:00"; the end callback fires only on
                // the tick after that.
                if (offset < 0) {
                    cancel()
                    end?.invoke()
                } else {
                    // Example: an offset of 3725000 ms gives hour 1, min 2 and sec 5, so
                    // "01:02:05".
                    val hour = offset / hourMillis
                    val min = offset % hourMillis / minuteMillis
                    val sec = offset % hourMillis % minuteMillis / secondMillis
                    val hourStr = hour.toString().twoDigit()
                    val minStr = min.toString().twoDigit()
                    val secStr = sec.toString().twoDigit()
                    update?.invoke("$hourStr:$minStr:$secStr")
                    Logger2.d(
                        TAG,
                        "u=${hour}:${min}:${sec} a=${Looper.myLooper() == Looper.getMainLooper()}"
                    )
                }
            }
    }
}
