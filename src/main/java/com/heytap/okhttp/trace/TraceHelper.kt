/*
 * Fills a TraceSegment with call timings and a method name whose detail depends on the request's
 * trace level. applyCallInfo reads the call's timing info and level, and returns early on DEFAULT.
 * Otherwise it writes the attachments and picks one of three URL shapes built with stripQuery,
 * extractPath and buildOrigin. When the URL host is an IPv4 literal and a Host header is set, the
 * header value takes the IP's place in the recorded text.
 */
package com.heytap.okhttp.trace

import com.heytap.okhttp.extension.util.AuthDialogUtils
import com.heytap.okhttp.extension.util.AuthResColor
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceSegment
import okhttp3.Call
import okhttp3.HttpUrl
import java.util.Locale

object TraceHelper {
    /**
     * Matches a dotted IPv4 address with each octet from 0 to 255, anchored at both ends.
     */
    private val ipRegex = "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$"
    private val hostHeader = "Host"

    fun applyCallInfo(traceSegment: TraceSegment, call: Call): TraceSegment {
        val dns = AuthDialogUtils.getDnsInfo(call)
        val level = AuthResColor.getTraceLevel(call.request())
        if (level == TraceLevel.DEFAULT) {
            return traceSegment
        }
        // When the call has no timing info, these attachments hold the text "null".
        traceSegment.addAttachment("dnsEndTime", dns?.dnsEndTime().toString())
        traceSegment.addAttachment("dnsStartTime", dns?.dnsStartTime().toString())
        // Uses the call start time when the request start time is 0, and 0 when there is no timing
        // info at all.
        traceSegment.addAttachment("networkRequestStartTime", (dns?.let { if (it.requestStartTime() == 0L) it.callStartTime() else it.requestStartTime() } ?: 0L).toString())
        traceSegment.addAttachment("sslStartTime", dns?.sslStartTime().toString())
        traceSegment.addAttachment("sslEndTime", dns?.sslEndTime().toString())
        val hostFromHeader = call.request().headers().get(hostHeader)
        val url = call.request().url()
        // the url host is an IP address and a Host header is present
        val hostIsIp: Boolean = url.host().matches(Regex(ipRegex)) && !hostFromHeader.isNullOrEmpty()
        when (level) {
            TraceLevel.FULL -> {
                // 支持host和参数
                traceSegment.methodName = if (hostIsIp && hostFromHeader != null) url.toString().replace(Regex(url.host()), hostFromHeader) else url.toString()
            }
            TraceLevel.URI -> {
                // 只包含域名和资源路径
                traceSegment.methodName = if (hostIsIp && hostFromHeader != null) stripQuery(url.toString()).replace(Regex(url.host()), hostFromHeader) else stripQuery(url.toString())
            }
            TraceLevel.HOST -> {
                // 只包含域名和host
                val path = extractPath(url)
                traceSegment.methodName = buildOrigin(url)
                traceSegment.addAttachment("uri", url.host() + (if (hostIsIp && hostFromHeader != null) path.replace(Regex(url.host()), hostFromHeader) else path))
            }
            else -> {
                // none
            }
        }
        return traceSegment
    }

    fun extractPath(url: HttpUrl) :String {
        val pathStartPosition = url.toString().indexOf('/', url.scheme().length + 3)
        if (pathStartPosition > 0) {
            return url.toString().substring(pathStartPosition)
        }
        return ""
    }

    fun stripQuery(url : String) :String {
        val end = url.indexOf("?")
        if (end >= 0) {
            return url.substring(0, end)
        }
        return url
    }

    fun buildOrigin(url: HttpUrl) :String {
        val portPart = if (url.port() == -1 || url.port() == HttpUrl.defaultPort(url.scheme())) "" else ":${url.port()}"
        return String.format(Locale.US, "%s://%s%s", url.scheme(), url.host(), portPart)
    }

}
