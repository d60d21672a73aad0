/*
 * Reports how each request passing through this interceptor turned out to the EventSink component
 * of the HeyCenter. Responses with codes 500 to 504, connect failures and socket timeouts are
 * reported as failed, and any other response code is reported as not failed. intercept drives the
 * flow, reportResponseCode classifies the status, and reportFailure builds the report. A report is
 * sent only when an enabled AccountProvider and an EventSink are both registered. Every caught
 * exception is rethrown after reporting, so callers still see the same failure.
 */
package com.heytap.okhttp.extension

import app.dns.RequestAttachInfo
import com.heytap.common.util.CommonUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import net.AccountProvider
import net.EventSink
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

class FailureMarkInterceptor(private val heyCenter: HeyCenter?) : Interceptor {

    /**
     * Only the five codes 500 to 504 count as failures, so 404 or 505, for example, is reported
     * with success true and therefore ipFailed false.
     */
    private fun reportResponseCode(request: Request, response: Response) {
        when (response.c) {
            500, 501, 502, 503, 504 -> reportFailure(
                request,
                "rsp code ${response.c}",
                false
            )
            else -> reportFailure(request, "rsp code ${response.c}", true)
        }
    }

    /**
     * The inverse of the success flag is passed as ipFailed.
     */
    private fun reportFailure(request: Request, reason: String, success: Boolean) {
        val accountProvider = heyCenter?.getComponent(AccountProvider::class.java)
        val attachInfo = request.q(RequestAttachInfo::class.java)
        val reportStub = heyCenter?.getComponent(EventSink::class.java)
        // Without a HeyCenter both lookups yield null and nothing is reported; when no
        // RequestAttachInfo is attached, the ip falls back through CommonUtil.orEmpty.
        if (accountProvider?.isEnabled() == true && reportStub != null) {
            reportStub.report(
                ipPortDomain = request.a.n(),
                ipPortPath = request.a.B(),
                ip = CommonUtil.orEmpty(attachInfo?.getTargetIp()),
                ipFailed = !success,
                msg = reason
            )
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.b()
        try {
            // The report is made inside also, so the response from chain.d is returned unchanged
            // once its code has been recorded.
            return chain.d(request).also { reportResponseCode(request, it) }
        } catch (connectException: ConnectException) {
            reportFailure(request, CommonUtil.orEmpty(connectException.toString()), false)
            throw connectException
        } catch (socketTimeoutException: SocketTimeoutException) {
            heyCenter?.getLogger()?.warn("SpecialConnectionStub",
                "will mark failed when SocketTimeoutException")
            reportFailure(request, CommonUtil.orEmpty(socketTimeoutException.toString()), false)
            throw socketTimeoutException
        } catch (routeException: RouteException) {
            // A RouteException is reported only when its cause is a ConnectException or
            // SocketTimeoutException; with any other cause it is rethrown without a report.
            if (routeException.cause != null && (routeException.cause is ConnectException || routeException.cause is SocketTimeoutException)) {
                reportFailure(request, CommonUtil.orEmpty(routeException.toString()), false)
            }
            throw routeException
        }
    }
}
