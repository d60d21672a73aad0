package app.render

import java.util.Timer

/**
 * Keeps the countdown timer that is running, from its start until it stops.
 */
class TimerHolder private constructor() {

    private var timer: Timer? = null

    fun addTimer(timer: Timer) {
        this.timer = timer
    }

    fun removeTimer() {
        timer = null
    }

    companion object {
        private val INSTANCE = TimerHolder()

        @JvmStatic
        fun getInstance(): TimerHolder = INSTANCE
    }
}
