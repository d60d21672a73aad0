/*
 * Holds the app context, stat code, stat callback, logger and executor for IP switching
 * statistics; recordEvent only writes the event name and its key-value pairs to the logger at
 * debug level.
 */
package com.heytap.ipswitcher

import android.content.Context
import app.telemetry.HeyLogger
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatEventCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

// TODO:统计和日志
internal class StatHandler(
    val context: Context,
    private val statCode: Int = HttpStatHelper.DEFAULT_STAT_CODE,
    private val statistics: StatEventCallback?,
    private val logger: HeyLogger?,
    private val executor: Executor = Executors.newSingleThreadExecutor()
) {

    private val packageName: String by lazy { context.packageName }

    /**
     * Read once on first use; any failure of the package lookup, such as a missing package, yields
     * 0.
     */
    private val versionCode: Int by lazy {
        try {
            @Suppress("DEPRECATION")
            context.packageManager
                .getPackageInfo(context.packageName, 0).versionCode
        } catch (tr: Throwable) {
            0
        }
    }

    fun recordEvent(event: String, vararg keyValue: Pair<String, String>) {
        logger?.debug(TAG, "event $event,value ${keyValue.contentToString()}")
    }

    companion object {
        private const val TAG = "IPv6 StatHandler"
    }

}
