/*
 * Measures upload and download throughput by sampling byte counters on a fixed schedule, and keeps
 * the current speed limits. Streams report bytes through addUpFlow and addDownFlow. startSampling
 * schedules the task, which drains both counters each interval, converts them to speeds, seeds
 * unset limits from those speeds and reports to the listener along with SpeedManager's rates.
 * stopSampling cancels the task and clears the listener, so isListening turns false.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * @Description 测速控制器 包括测速控制和监听控制
 */
class SpeedDetector(
    @Volatile
    private var listener: SpeedListener?,
    @Volatile
    private var sampleIntervalMs: Long,
    private val speedManager: SpeedManager
) {

    // 当前下载限速
    @Volatile
    var downSpeedLimit: Long = 0
        private set

    // 当前上传限速
    @Volatile
    var upSpeedLimit: Long = 0
        private set

    @Volatile
    private var downSpeed: Long = 0

    @Volatile
    private var upSpeed: Long = 0

    @Volatile
    private var scheduledTask: ScheduledFuture<*>? = null

    /**
     * 计数器
     */
    private val downFlow by lazy {
        AtomicLong()
    }

    /**
     * 计数器
     */
    private val upFlow by lazy {
        AtomicLong()
    }

    /**
     * Created on first access; startSampling refuses to schedule once this pool is shut down.
     */
    private val callbackExecutor by lazy {
        Executors.newScheduledThreadPool(2)
    }
    /**
     * 采样计算任务
     */
    private val task by lazy {
        Runnable {
            // 单位 KB/s（采样间隔单位为ms，1KB=1024B）
            val sendSpeed = upFlow.getAndSet(0L) / sampleIntervalMs.toDouble() * 0.9765625
            val receiveSpeed = downFlow.getAndSet(0L) / sampleIntervalMs.toDouble() * 0.9765625
            // 换算为 B/s
            upSpeed = (sendSpeed * 1024).toLong()
            downSpeed = (receiveSpeed * 1024).toLong()

            // A limit of 0 or less counts as unset and takes the speed just measured, so it
            // follows the traffic until a caller sets one.
            if (downSpeedLimit <= 0) {
                downSpeedLimit = downSpeed
            }
            if (upSpeedLimit <= 0) {
                upSpeedLimit = upSpeed
            }
            listener?.upSpeedCallback(sendSpeed, speedManager.writeRate)
            listener?.downSpeedCallback(receiveSpeed, speedManager.readRate)
        }
    }

    /**
     * 同步上传限速
     */
    internal fun syncUpSpeedLimit() {
        // Copies the last measured upload speed, in B/s, into the limit; before any sample that
        // value is 0.
        upSpeedLimit = upSpeed
    }

    /**
     * 设置上传速度限制
     */
    fun setUpSpeedLimit(upSpeedLimit: Long) {
        this.upSpeedLimit = upSpeedLimit
    }

    fun addDownFlow(byte: Long) {
        downFlow.getAndAdd(byte)
    }

    fun addUpFlow(byte: Long) {
        upFlow.getAndAdd(byte)
    }

    /**
     * 开始计算网络流量速度,单例，多次监听只生效一次
     * 该方法线程安全，每次只有一个线程获取到锁执行方法体
     * scheduleAtFixRate操作有可能会抛出异常 RejectedExecutionException
     */
    @Synchronized
    fun startSampling(listener: SpeedListener, sampleInterval: Long): Boolean {
        // Sampling starts only when no listener is set, so a second registration returns false. If
        // scheduling is rejected, or the interval is not positive (scheduleAtFixedRate throws
        // IllegalArgumentException), the listener is reset and false is returned.
        if (this.listener == null && !callbackExecutor.isShutdown) {
            try {
                this.listener = listener
                this.sampleIntervalMs = sampleInterval
                this.scheduledTask = callbackExecutor.scheduleAtFixedRate(task, sampleInterval, sampleInterval, TimeUnit.MILLISECONDS)
                return true
            } catch (e: RejectedExecutionException) {
                this.listener = null
                // 这里作为崩溃保护措施
                return false
            } catch (e: IllegalArgumentException) {
                this.listener = null
                return false
            }
        }
        return false
    }

    fun isListening(): Boolean {
        return listener != null
    }

    /**
     * 停止计算网络速读,取消计算任务，执行的时候可以stop listener
     */
    @Synchronized
    fun stopSampling() {
        // cancel(false) lets a sample already running finish; it reads the listener through a null
        // check, so it skips callbacks once the listener is cleared.
        scheduledTask?.cancel(false)
        this.listener = null
    }

    /**
     * 同步下载限速
     */
    internal fun syncDownSpeedLimit() {
        downSpeedLimit = downSpeed
    }

    /**
     * 设置下载速度限制
     */
    fun setDownSpeedLimit(downSpeedLimit: Long) {
        this.downSpeedLimit = downSpeedLimit
    }
}
