/*
 * Calls a listener repeatedly on the thread that called start, first after a delay and then at a
 * fixed period, both in milliseconds. A java.util.Timer ticks on its own background thread and
 * posts a message to a Handler, and the Handler calls the listener. Start always calls stop first,
 * so one instance never runs two timers.
 */
package app.render

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class CountdownTimer constructor(private var delayed : Int, private var period : Int, private var listener: TickListener?) {
  private var running = false
  private val messageId = 23566124   // 随机 id
  private var timer : Timer? = null
  private var handler : Handler? = null
  private var task : TimerTask? = null

  fun interface TickListener {
    fun onTick()
  }

  fun isRunning() = running

  fun start() {
    stop()
    running = true
    handler = TickHandler(this)
    task = object : TimerTask() {
      override fun run() {
        handler?.obtainMessage(messageId)?.sendToTarget()
      }
    }
    timer = Timer()
    timer?.schedule(task, delayed.toLong(), period.toLong())
    timer?.let { TimerHolder.getInstance().addTimer(it) }
  }

  fun stop() {
    running = false
    timer?.cancel()
    timer?.purge()
    task?.cancel()
    task = null
    timer = null
    handler = null
    TimerHolder.getInstance().removeTimer()
  }

  private fun dispatch() {
    listener?.onTick()
  }

  @SuppressLint("HandlerLeak")
  inner class TickHandler(timerUtil : CountdownTimer) : Handler() {
    private val ref = WeakReference(timerUtil)
    override fun handleMessage(msg : Message) {
      val timer = ref.get()
      // A message from a handler that stop has cleared, or that a later start has replaced, fails
      // this identity check and is dropped.
      if (msg.what == messageId && timer != null && timer.handler === this) timer.dispatch()
      super.handleMessage(msg)
    }
  }
}
