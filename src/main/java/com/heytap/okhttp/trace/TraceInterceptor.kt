/*
 * Traces each request whose level is not NONE by asking AccountManager for a segment, sampled with
 * the reporter's ratio. Without a segment the request proceeds untraced. With one, the request may
 * carry traceId and level headers, and the segment gets call info, server IP, end time and status,
 * or an error message when the chain throws. The segment is uploaded in finally, whether the call
 * succeeded or failed.
 */
package com.heytap.okhttp.trace

import com.heytap.common.util.currentTime
import com.heytap.okhttp.extension.util.AuthResColor
import com.heytap.trace.AccountManager
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceReporter
import com.heytap.trace.TraceSegment
import okhttp3.Interceptor
import okhttp3.Response
import app.telemetry.HeyLogger
import app.dns.RequestAttachInfo
import java.io.IOException

/**
 * Either dependency may be null; then logging or uploading is skipped, and a null sample ratio is
 * passed on.
 */
class TraceInterceptor(private val logger: HeyLogger?, private val reporter: TraceReporter?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val level = AuthResColor.getTraceLevel(request)

        if (level == TraceLevel.NONE) {
            // continue
            return chain.proceed(requestBuilder.build())
        }

        val method = request.method()
        val traceUrl = AccountManager.buildTraceUrl(request.url.toString(), method, request.header("Host"))

        val traceSegment: TraceSegment? = AccountManager.createSegment(traceUrl, reporter?.sampleRatio())

        if (traceSegment != null) {
            val call = chain.call()
            call.request().p(traceSegment.traceId)
            logger?.log("AppTrace", "appTrace  traceId =  ${traceSegment.traceId}")
            try {
                if (AuthResColor.shouldAddTraceHeader(request)) {
                    // Null trace values are sent as empty header values.
                    requestBuilder.a("traceId", traceSegment.traceId ?: "")
                    requestBuilder.a("level", traceSegment.level ?: "")
                }
                val response = chain.proceed(requestBuilder.build())
                // Reached only after proceed returns, so failed calls get no timings or URL name.
                TraceHelper.applyCallInfo(traceSegment, chain.call())
                // Empty when the request carries no RequestAttachInfo tag.
                traceSegment.serverIp = request.tag(RequestAttachInfo::class.java)?.targetIp ?: ""
                traceSegment.endTime = currentTime()
                traceSegment.status = response.code.toString()
                return response
            } catch (e: IOException) {
                traceSegment.endTime = currentTime()
                traceSegment.status = "error"
                traceSegment.errorMsg = e.toString()
                throw e
            } catch (e: RuntimeException) {
                traceSegment.endTime = currentTime()
                traceSegment.status = "error"
                traceSegment.errorMsg = e.toString()
                throw e
            } finally {
                logger?.log("AppTrace", "upload com.heytap.trace-> $traceSegment")
                try {
                    reporter?.upload(traceSegment)
                } catch (t: Throwable) {
                    logger?.log("AppTrace", "upload error ", t)
                }
            }

        } else {
            // continue
            return chain.proceed(requestBuilder.build())
        }
    }

    companion object
}
