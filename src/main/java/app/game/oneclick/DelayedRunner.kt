package app.game.oneclick

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class DelayedRunner {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val delayMillis: Long = 3000L

    private var scheduled = false

    private var pendingTask: ScheduledFuture<*>? = null

    private var listener: Listener? = null

    interface Listener {
        fun onFired()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * scheduled is reset only when a task exists, so calling with nothing pending changes no
     * state.
     */
    @Synchronized
    fun cancel() {
        val task = pendingTask
        if (task != null) {
            task.cancel(false)
            pendingTask = null
            scheduled = false
        }
    }

    @Synchronized
    fun schedule() {
        // While a run is pending or firing, further calls are ignored rather than restarting the
        // delay.
        if (scheduled) return

        // Runs before scheduled is set, so a finished old task cannot clear the new flag.
        cancel()
        scheduled = true
        pendingTask = executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
    }

    private val runnable = Runnable {
        // Without a listener, scheduled is cleared so later schedule calls run again.
        val currentListener = listener ?: run {
            synchronized(this@DelayedRunner) { scheduled = false }
            return@Runnable
        }
        // The callback is queued again on the same single thread, and scheduled is cleared only
        // after onFired returns.
        executor.execute {
            // fire callbacks on executor thread
            currentListener.onFired()
            synchronized(this@DelayedRunner) { scheduled = false }
        }
    }
}
