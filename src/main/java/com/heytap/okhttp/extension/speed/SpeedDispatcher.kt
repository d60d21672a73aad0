/*
 * Public entry point for speed monitoring and limiting. It validates arguments, writes rates and
 * byte bounds into the shared SpeedManager and forwards limits and listener registration to its
 * SpeedDetector. The detector starts with no listener and a 1 ms interval, which
 * registerSpeedListener replaces. Percentage setters accept values in (0, 1].
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.TimeUnit

/**
 * 客户端速度监听调度
 */
class SpeedDispatcher internal constructor(

    /**
     * 速度管理
     */
    internal val speedManager: SpeedManager
) {
    /**
     * 默认不限制下载速度
     */
    @get:JvmName("enableSpeedLimit")
    @set:JvmName("enableSpeedLimit")
    var enableSpeedLimit = false

    /**
     * 测速检测器
     * sampleInterval=1ms
     */
    val speedDetector = SpeedDetector(null, 1L, speedManager)

    /**
     * 限制下载速度
     *
     * @param downLoadSpeedPercent 下载百分比
     * @param downLoadSpeedLimit 当前下载限速
     */
    fun setDownSpeedLimit(downLoadSpeedPercent: Double, downLoadSpeedLimit: Long) {
        // Accepts (0, 1]: 0.5 and 1.0 pass, while 0 and 1.01 throw.
        if (0 >= downLoadSpeedPercent || 1 < downLoadSpeedPercent) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.readRate = downLoadSpeedPercent
        // readBytes is reset to 0 here, while setDownSpeedUpperBound sets it together with a rate
        // of 1.0. The two kinds of setter therefore overwrite each other's fields.
        speedManager.readBytes = 0L
        speedDetector.setDownSpeedLimit(downLoadSpeedLimit)
    }

    fun setUpSpeedLimit(upLoadSpeedPercent: Double, upLoadSpeedLimit: Long) {
        if (0 >= upLoadSpeedPercent || 1 < upLoadSpeedPercent) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.writeRate = upLoadSpeedPercent
        speedManager.writeBytes = 0L
        speedDetector.setUpSpeedLimit(upLoadSpeedLimit)
    }

    /**
     * 注册速度监听器
     */
    fun registerSpeedListener(listener: SpeedListener, sampleInterval: Int,
                                                                                                  timeUnit: TimeUnit): Boolean {
        if (sampleInterval <= 0) {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }
        // Example: 2 SECONDS becomes 2000 ms. 500 MICROSECONDS truncates to 0, so startSampling
        // returns false because scheduling with a zero period fails.
        val convertToMillis = TimeUnit.MILLISECONDS.convert(sampleInterval.toLong(), timeUnit)
        return speedDetector.startSampling(listener, convertToMillis)
    }

    /**
     * 设置下载速度限速
     *
     * @param ratio 设置带宽的百分比(0-1)
     */
    fun setDownSpeedLimit(ratio: Double) {
        if (0 >= ratio || 1 < ratio) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.readRate = ratio
        speedManager.readBytes = 0L
        // This overload takes no explicit limit; it uses the last measured download speed, which
        // stays 0 unless sampling has run.
        speedDetector.syncDownSpeedLimit()
    }

    /**
     * The lower bound goes to readBufferSize and must be positive.
     */
    fun setDownSpeedLowerBound(ratio: Long) {
        if (ratio <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.readBufferSize = ratio
    }

    fun setDownSpeedUpperBound(ratio: Long) {
        // Unlike the lower bound, 0 is accepted here; the bound also forces the read rate to 1.0.
        if (ratio < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.readBytes = ratio
        speedManager.readRate = 1.0

    }

    /**
     * 设置上传速度限速
     *
     * @param ratio 设置带宽的百分比(0-1)
     */
    fun setUpSpeedLimit(ratio: Double) {
        if (0 >= ratio || 1 < ratio) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.writeRate = ratio
        speedManager.writeBytes = 0L
        speedDetector.syncUpSpeedLimit()
    }

    fun setUpSpeedLowerBound(ratio: Long) {
        if (ratio <= 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.writeBufferSize = ratio
    }
    fun setUpSpeedUpperBound(ratio: Long) {
        if (ratio < 0) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.writeBytes = ratio
        speedManager.writeRate = 1.0
    }


    /**
     * 取消注册速度监听器
     */
    fun unregisterSpeedListener() {
        // Cancels periodic sampling and clears the listener; SpeedLimitRequestBody then stops
        // counting upload bytes.
        speedDetector.stopSampling()
    }

}
