/*
 * Paces reads and writes with one deadline per direction: each throttle call adds the time its
 * bytes should take at the allowed speed to that deadline, then sleeps until the deadline is less
 * than a second away. The speed is either a fixed per-second byte cap or a fraction of the speed
 * argument floored at a buffer size. Callers wait on the await methods before a transfer and call
 * the throttle method after it, so sleep owed by earlier chunks is served first.
 */
package com.heytap.okhttp.extension.speed

import android.os.SystemClock

/**
 * A rate of 1.0 means no limit, and a lower rate is the fraction of the speed argument to allow; a
 * positive byte count is a fixed per-second cap that overrides the rate. The buffer sizes set the
 * lowest speed that a rate is applied to.
 */
class SpeedManager(
    @Volatile var writeRate: Double = 1.0,
    @Volatile var readRate: Double = 1.0,
    @Volatile var writeBytes: Long = 0,
    @Volatile var readBytes: Long = 0,
    @Volatile var writeBufferSize: Long = FRAGMENT_SIZE,
    @Volatile var readBufferSize: Long = FRAGMENT_SIZE
) {

    @Volatile
    private var readDeadlineNanos: Long = 0L

    @Volatile
    private var writeDeadlineNanos: Long = 0L

    fun throttleRead(bytesPerSec: Long, byteCount: Long) {
        // Returns at once unless a fixed cap is set, or unless the speed is positive and the rate
        // is below 1.
        if (!(bytesPerSec > 0 && !(readRate >= 1) || readBytes > 0)) return
        val limitLocal = readBytes
        val stepped = Math.max(bytesPerSec, readBufferSize)
        val rate = if (limitLocal > 0) limitLocal else stepped
        val factor = if (limitLocal > 0) 1.0 else readRate
        // This is the number of nanoseconds the chunk should take. With readBytes 0, bytesPerSec
        // 500, buffer 1024 and readRate 0.5, 8192 bytes give 8192e9 / (1024 × 0.5) = 16e9 ns,
        // which is sixteen seconds.
        val delaySecs = ((byteCount * 1000000000L) / (rate * factor)).toLong()
        // Push the deadline forward by the transfer time, never leaving it in the past
        synchronized(this) {
            readDeadlineNanos = maxOf(readDeadlineNanos, System.nanoTime()) + delaySecs
        }
        var nano: Long
        while (true) {
            nano = readDeadlineNanos
            val appointed = nano - System.nanoTime()
            // The loop stops once less than one second remains, so up to a second of delay carries
            // into the next call.
            if (appointed < 1000000000L) break
            try {
                SystemClock.sleep(appointed / 1000000L)
            } catch (e: IllegalArgumentException) {
                break
            }
        }
    }

    fun throttleWrite(bytesPerSec: Long, byteCount: Long) {
        // The gate and arithmetic are the same as in throttleRead, using the write fields.
        if (!(bytesPerSec > 0 && !(writeRate >= 1.0) || writeBytes > 0)) return
        val limitLocal = writeBytes
        val stepped = Math.max(bytesPerSec, writeBufferSize)
        val rate = if (limitLocal > 0) limitLocal else stepped
        val factor = if (limitLocal > 0) 1.0 else writeRate
        val delaySecs = ((byteCount * 1000000000L) / (rate * factor)).toLong()
        // Push the deadline forward by the transfer time, never leaving it in the past
        synchronized(this) {
            writeDeadlineNanos = maxOf(writeDeadlineNanos, System.nanoTime()) + delaySecs
        }
        var nano: Long
        while (true) {
            nano = writeDeadlineNanos
            val appointed = nano - System.nanoTime()
            if (appointed < 1000000000L) break
            try {
                SystemClock.sleep(appointed / 1000000L)
            } catch (e: IllegalArgumentException) {
                break
            }
        }
    }

    // Sleeps until the read deadline is less than one second ahead
    fun awaitReadDeadline() {
        var nano: Long
        while (true) {
            nano = readDeadlineNanos
            val appointed = nano - System.nanoTime()
            if (appointed < 1000000000L) break
            try {
                SystemClock.sleep(appointed / 1000000L)
            } catch (e: IllegalArgumentException) {
                break
            }
        }
    }

    // Sleeps until the write deadline is less than one second ahead
    fun awaitWriteDeadline() {
        var nano: Long
        while (true) {
            nano = writeDeadlineNanos
            val appointed = nano - System.nanoTime()
            if (appointed < 1000000000L) break
            try {
                SystemClock.sleep(appointed / 1000000L)
            } catch (e: IllegalArgumentException) {
                break
            }
        }
    }

    /**
     * Unlike the throttle gates, these checks ignore the speed argument, so a rate below 1 counts
     * as limited even when the speed is zero.
     */
    fun isReadLimited() = 1 - readRate > Double.MIN_VALUE || readBytes > 0
    fun isWriteLimited() = 1 - writeRate > Double.MIN_VALUE || writeBytes > 0

    companion object {
        const val FRAGMENT_SIZE = 1024L
    }
}
