/*
 * Helpers for retrying requests and choosing routes, driven by response codes, IOExceptions and
 * per-request RequestAttachInfo settings. buildRetryRequest turns a 399 or 389 response into a
 * follow-up request: 399 adds TAP-RETRY-IP, Last-Ip and MAX-RETRY headers, while 389 reports a DNS
 * error and reuses the same request once. buildRetryRoutes rewrites routes to the first IP in the
 * TAP-RETRY-IP header and allows this only once per request through the attach info's int holder.
 * shouldRetry weighs connect-related IOExceptions against a per-URL limit, and the remaining
 * methods evict pooled entries or resolve redirect and retry switches, preferring the attach info
 * over client defaults.
 */
package com.heytap.okhttp.extension

import app.dns.RequestAttachInfo
import com.heytap.common.bean.BoolConfig
import com.heytap.common.util.CommonUtil
import com.heytap.common.util.IpUtil
import com.heytap.common.util.RandomUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.AttachInfoUtil
import com.heytap.okhttp.extension.util.RetryUtil
import net.EventSink
import okhttp3.Address
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.connection.RouteException
import pv.e_2
import pv.f_2
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

class RetryExtension {

    companion object {
        @Throws(UnknownHostException::class)
        private fun rewriteRouteWithIp(oldRoute: Route, ip: String): Route {
            val address = oldRoute.a()
            val host = address.n().n()
            val proxy = oldRoute.b()
            val socketAddress = oldRoute.d()
            if (proxy.type() === Proxy.Type.DIRECT) {
                var targetAddress: InetAddress? = null
                if (IpUtil.isIpv4(ip)) {
                    // v4
                    targetAddress = InetAddress.getByAddress(host, IpUtil.toIpv4Bytes(ip))
                } else if (IpUtil.isIpv6(ip)) {
                    // v6
                    targetAddress = InetAddress.getByName(ip)
                }

                val port = socketAddress.getPort()

                val targetSocketAddress = InetSocketAddress(targetAddress, port)

                return Route(address, proxy, targetSocketAddress)
            }
            return oldRoute
        }

        private fun pickRetryIp(ipv4Str: String?): String? {
            if (ipv4Str.isNullOrEmpty()) {
                return null
            }
            val split: MutableList<String?> = listOf<String?>(
                *ipv4Str!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray<String?>()
            ).toMutableList()
            split.removeIf { s: String? -> !IpUtil.isIp(s!!) || s.trim().isEmpty() }

            if (split.isEmpty()) {
                return null
            }
            return split[RandomUtil.nextInt(split.size)]
        }

        /**
         * 后置发起重试请求: 启动重试,返回重试请求
         * @param connection 连接
         * @param userResponse 用户请求
         * @return 重试请求
         */
        @JvmStatic
        fun buildRetryRequest(
            heyCenter: HeyCenter?,
            connection: f_2?,
            route: Route?,
            userResponse: Response
        ): Request? {
            val log = heyCenter?.getLogger()
            // The first request
            val request: Request = userResponse.p()
            var result: Request? = null
            val dns = heyCenter?.getComponent(EventSink::class.java)
            val code = userResponse.c()
            // Any code other than 399 or 389 leaves result null, so no retry request is built.
            when (code) {
                399 -> {
                    val responseRetryIpv4Str = userResponse.e("TAP-RETRY-IP")
                    val ipv4 = pickRetryIp(responseRetryIpv4Str)
                    val requestBuilder = request.m()
                    // When the header holds no usable IP, the retry is still built, but with only
                    // MAX-RETRY set.
                    if (!ipv4.isNullOrEmpty()) {
                        // 旧ip
                        val inetSocketAddress = route?.d()
                        // Last-Ip records the address of the route that produced the 399, when
                        // that address is known.
                        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                            val hAddress: String? = inetSocketAddress.getAddress().getHostAddress()
                            if (hAddress != null) {
                                requestBuilder.h("Last-Ip", hAddress)
                            }
                        }
                        // new ip
                        requestBuilder.h("TAP-RETRY-IP", ipv4!!)
                    }
                    requestBuilder.h("MAX-RETRY", "TRUE")
                    // recycle the old address connect to support the new address
                    connection?.k()
                    log?.info("RetryStub", "$code code clear the connection")
                    result = requestBuilder.b()
                }

                389 -> {
                    // 反馈解析异常
                    dns?.onDnsError(request.r().n())
                    val attachInfo =
                        request.q<RequestAttachInfo?>(RequestAttachInfo::class.java)
                    val holder = attachInfo?.countHolder
                    // The count holder limits 389 to one retry: the first pass sets the count to
                    // 1, and a later 389 that finds a count above 0 leaves result null.
                    if (holder != null && CommonUtil.orZero(holder.count) > 0) {
                        log?.debug("RetryStub", "389 retry just only once")
                    } else {
                        // add a count to mark for just once current retry.
                        holder?.setCount(1)

                        // recycle the old address connect to support the new address
                        connection?.k()
                        log?.info("RetryStub", "$code code clear the connection")
                        // ip redirection , current retry 0 times
                        result = request
                    }
                }
            }
            return result
        }

        /**
         * 前置的一先重试 只需要处理异常即可, 其它如果需要处理走后置的重试逻辑
         *
         * @param chain 重试的原请求
         * @param e 重试异常
         * @return 重试请求
         */
        @JvmStatic
        fun shouldRetry(heyCenter: HeyCenter?, chain: Interceptor.Chain, e: IOException): Boolean {
            // 异常消息
            val msg = e.message
            // Only an IOException whose message contains "connect" (case-sensitive), or an
            // UnknownHostException, can lead to a retry; anything else returns false at once.
            if (msg?.contains("connect") == true || e is UnknownHostException) {
                val log = heyCenter?.getLogger()
                val request = chain.b()
                // 重试次数
                val newCount = RetryUtil.getRetryCount(request)
                val dns = heyCenter?.getComponent(EventSink::class.java)
                val targetUrl = request.a.n()
                val sequentialCount: Int? = dns?.getCode(targetUrl)
                val retryLogic =
                    heyCenter?.getComponent(RetryLogic::class.java)
                val retryForUrlCount: Int? = retryLogic?.getRetryCountFor(targetUrl)
                // 主动重试次数
                val max = if (sequentialCount == null) {
                    if (retryForUrlCount == null) 0 else retryForUrlCount
                } else {
                    if (retryForUrlCount == null) sequentialCount else Math.max(
                        sequentialCount,
                        retryForUrlCount
                    )
                }

                if (newCount >= max) {
                    return false
                }

                RetryUtil.setRetryCount(request, newCount + 1)
                log?.info("RetryStub Custom", "enterRetry start ,number ${newCount + 1} of retry times , url is ${request.a}")
                // 通知重试
                RetryUtil.notifyRetry(request)
                return true
            } else {
                return false
            }
        }

        /**
         * Returns null unless the attach info's attempt count is exactly 399. When an int holder
         * exists, the value is set to 1 on the first pass, before any routes are built, so any
         * later call throws InterruptedIOException even if that first pass produced no selection.
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun buildRetryRoutes(
            originalRequest: Request,
            originalSelection: e_2.a_2?,
            originalRoute: Route?
        ): e_2.a_2? {
            val attach = originalRequest.q(RequestAttachInfo::class.java)
            val attemptCount = attach?.getAttemptCount()
            // CODE_399 follow the redirect desc:3xx code, 399 for the only one reason , specify ip
            if (attemptCount != 399) {
                return null
            }

            val newHeaders = originalRequest.g("TAP-RETRY-IP")
            // 399 may only be retried once
            val holder = originalRequest.q(RequestAttachInfo::class.java)?.getIntHolder()
            if (holder != null && holder.getValue() > 0) {
                throw InterruptedIOException("399 cant't retry more than once")
            } else {
                holder?.setValue(1)
            }
            var newRoutes: MutableList<Route>? = null
            // Only the first TAP-RETRY-IP entry is used, unlike the random pick in pickRetryIp; if
            // that entry is not an IP, no routes are built and null is returned.
            if (newHeaders != null) {
                val ips: Array<String?> = newHeaders.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray<String?>()
                val targetIpv4 = ips.firstOrNull()
                if (targetIpv4 != null && IpUtil.isIp(targetIpv4)) {
                    // Every route of the existing selection is rewritten to the same IP; when
                    // there is no selection, the single original route is used instead.
                    if (originalSelection != null&&originalSelection.a()!= null) {
                        val oldRoutes = originalSelection.a()
                        newRoutes = ArrayList<Route>()
                        for (i in 0..oldRoutes.size - 1) {
                            newRoutes.add(rewriteRouteWithIp(oldRoutes.get(i), targetIpv4))
                        }
                    } else if (originalRoute != null) {
                        newRoutes =
                            mutableListOf<Route>(rewriteRouteWithIp(originalRoute, targetIpv4))
                    }
                }
            }
            var selection: e_2.a_2? = null
            // An empty route list is treated like no list, so a non-null result always holds at
            // least one route.
            if (newRoutes != null && !newRoutes.isEmpty()) {
                // replace new ip
                selection = e_2.a_2(newRoutes)
            }
            return selection
        }


        /**
         * Evict the connection's address from ConnectPool
         */
        @JvmStatic
        fun evictOnRouteFailure(e: Exception, client: OkHttpClient, connection: f_2?) {
            // Nothing happens for other exception types, or when connection or connection.a is
            // null.
            if (e is RouteException || e is IOException) {
                if (connection != null && connection.a != null) {
                    client.connectionPool().d(connection.a)
                }
            }
        }

        /**
         * Evict the address from ConnectPool
         */
        @JvmStatic
        fun evictOnServerError(response: Response?, client: OkHttpClient, address: Address?) {
            // Any code from 500 up, for example 503, triggers eviction of the address; 4xx
            // responses and a null address leave the pool untouched.
            if (response != null && response.c >= 500 && address != null) {
                client.connectionPool().d(address)
            }
        }

        @JvmStatic
        fun isFollowRedirects(request: Request, okHttpClient: OkHttpClient): Boolean {
            // Priority to prioritize requestAttachInfo
            val attachInfo =
                request.q(RequestAttachInfo::class.java)
            // BoolConfig.NONE means unset: TRUE or FALSE from getPrimaryConfig overrides the
            // client, and otherwise followRedirects() decides.
            if (attachInfo != null&&attachInfo.getPrimaryConfig()!= BoolConfig.NONE) {
                return attachInfo.getPrimaryConfig() == BoolConfig.TRUE
            }
            return okHttpClient.followRedirects()
        }

        @JvmStatic
        fun isFollowSslRedirects(request: Request, okHttpClient: OkHttpClient): Boolean {
            // Priority to prioritize requestAttachInfo
            val attachInfo =
                request.q(RequestAttachInfo::class.java)
            // getFallbackConfig governs SSL redirects in the same way that getPrimaryConfig
            // governs plain redirects.
            if (attachInfo != null&&attachInfo.getFallbackConfig()!= BoolConfig.NONE) {
                return attachInfo.getFallbackConfig() == BoolConfig.TRUE
            }
            // When the attach info is NONE, this falls back to followSslRedirects().
            return okHttpClient.followSslRedirects()
        }

        @JvmStatic
        fun isRetryOnConnectionFailure(request: Request, okHttpClient: OkHttpClient): Boolean {
            // Priority to prioritize requestAttachInfo
            val attachInfo = AttachInfoUtil.getAttachInfo(request)
            // Unlike the two redirect checks, this one obtains the attach info through
            // AttachInfoUtil and uses its getDnsConfig value as the override.
            if (attachInfo != null&&attachInfo.getDnsConfig()!= BoolConfig.NONE) {
                return attachInfo.getDnsConfig() == BoolConfig.TRUE
            }
            return okHttpClient.retryOnConnectionFailure()
        }
    }
}
