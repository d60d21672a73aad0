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
    fun cancel() {
        val task = pendingTask
        if (task != null) {
            task.cancel(false)
            pendingTask = null
            scheduled = false
        }
    }

    fun schedule() {
        // While a run is pending or firing, further calls are ignored rather than restarting the
        // delay.
        if (scheduled) return

        scheduled = true
        // Runs after scheduled is set, but cancel clears the flag only if an old task exists.
        cancel()
        pendingTask = executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
    }

    private val runnable = Runnable {
        // Without a listener, scheduled stays true, so later schedule calls do nothing.
        val currentListener = listener ?: return@Runnable
        // The callback is queued again on the same single thread, and scheduled is cleared only
        // after onFired returns.
        executor.execute {
            // fire callbacks on executor thread
            currentListener.onFired()
            scheduled = false
        }
    }
}
