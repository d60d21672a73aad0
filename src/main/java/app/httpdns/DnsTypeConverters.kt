/*
 * Converts the webkit extension's DNS settings into the core library's types. It maps log levels
 * and environments one-to-one, and wraps a call factory as a RequestExecutor. It also wraps a
 * Logger2 as a HeyLogger hook, so that HttpDnsFacade can register both.
 */
package app.httpdns

import app.telemetry.HeyLogger
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import net.RequestExecutor
import zennorix.HttpCallFactory
import zennorix.Logger2
import zennorix.NetRequest
import java.io.IOException

object DnsTypeConverters {
    /**
     * This is an exhaustive when over the enum, so adding a DnsLogLevel constant will not compile
     * until it is mapped here.
     */
    fun toLogLevel(level: DnsLogLevel): LogLevel = when (level) {
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
    }

    /**
     * Like toLogLevel, this is exhaustive: RELEASE, TEST and DEV each map to the ApiEnv constant
     * with the same name.
     */
    fun toApiEnv(env: DnsEnv): ApiEnv = when (env) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }

    /**
     * Each request is wrapped in NetRequest and run synchronously on a new call from the factory.
     * An IOException from execute passes straight to the caller.
     */
    fun toInterceptor(callFactory: HttpCallFactory): RequestExecutor {
        return object : RequestExecutor {
            @Throws(IOException::class)
            override fun execute2(request: com.heytap.nearx.net.b_2): com.heytap.nearx.net.c_2 {
                return callFactory.newCall(NetRequest(request)).execute()
            }
        }
    }

    /**
     * Each level forwards the tag, format and throwable to the matching Logger2 method. The hook
     * returns whatever Boolean that method returns.
     */
    fun toLogger(logger: Logger2): HeyLogger.LogHook {
        return object : HeyLogger.LogHook {
            override fun info(tag: String, format: String, e: Throwable?, vararg args: Any?): Boolean {
                return logger.i(tag, format, e)
            }

            override fun warn(tag: String, format: String, e: Throwable?, vararg args: Any?): Boolean {
                return logger.w(tag, format, e)
            }

            override fun error(tag: String, format: String, e: Throwable?, vararg args: Any?): Boolean {
                return logger.e(tag, format, e)
            }

            override fun verbose(tag: String, format: String, e: Throwable?, vararg args: Any?): Boolean {
                return logger.v(tag, format, e)
            }

            override fun debug(tag: String, format: String, e: Throwable?, vararg args: Any?): Boolean {
                return logger.d(tag, format, e)
            }
        }
    }
}
