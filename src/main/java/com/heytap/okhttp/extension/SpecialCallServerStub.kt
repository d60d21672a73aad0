/*
 * Intercepts calls and, for those RequestUtil marks as special, rebuilds the request with headers
 * from each HeyCenter header provider before proceeding. After the response comes back, each value
 * transformer gets a reader for its headers, and the response passes through ConfigVersionUtil
 * with the config version taken from the providers. Requests and responses are logged, and any
 * failure is logged and rethrown.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.ConfigVersionUtil
import com.heytap.okhttp.extension.util.RequestUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络扩展拦截器 包装网络拦截器
 */
class SpecialCallServerStub(val heyCenter: HeyCenter?) : Interceptor {
    companion object {
        private const val TAG = "SpecialCallServerStub"
    }

    /**
     * Null when heyCenter is null, which turns off all logging here.
     */
    private val logger by lazy {
        heyCenter?.logger
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var configVersion = ""
        val netRequest =
            if (RequestUtil.isSpecialCall(request) && heyCenter != null && heyCenter.headerProviders != null) {
                val newRequestBuilder = request.newBuilder()
                for (h in heyCenter.headerProviders!!) {
                    // Every provider is asked with the original request's URL, so no provider sees
                    // headers added by earlier ones.
                    val rs = h.getHeaders(request.url().toString())
                    for ((key, value) in rs) {
                        when {
                            // The empty check comes first, so an empty TAP-APP-CONF-VER value
                            // takes this branch and does not set configVersion.
                            value.isEmpty() -> newRequestBuilder.n(key) // value为empty 表示remove key
                            // When several providers send this key, configVersion keeps the last
                            // value.
                            key == "TAP-APP-CONF-VER" -> {
                                // configVersion is local to this call, so it is not shared with
                                // later or concurrent calls on this interceptor.
                                configVersion = value
                                // Values are read from the original request, not the builder, so
                                // changes that earlier providers made to this key are not
                                // included.
                                val rawHeaderValues = request.headers().values(key).toList()
                                newRequestBuilder.h(
                                    key,
                                    ConfigVersionUtil.fixConfigVersionInHeader(
                                        value,
                                        rawHeaderValues
                                    )
                                )
                            }
                            else -> newRequestBuilder.h(key, value)
                        }
                    }
                }
                newRequestBuilder.build() ?: request
            } else {
                request
            }

        logger?.info(TAG, "request online : url:${netRequest.url},\n ")
        logger?.info(TAG, "request online:host${netRequest.url.host()} \n headers ${netRequest.headers()}")

        try {
            val originResp = chain.proceed(netRequest)
            heyCenter?.let {
                // Transformers are keyed by the original request's URL, and the lambda reads
                // headers from originResp only when called.
                it.valueTransformers?.forEach { v ->
                    v.putTransform(request.url().toString()) { s -> originResp.header(s) }
                }
            }

            // With no providers run, configVersion stays empty for this call.
            val newHeaderResp = ConfigVersionUtil.updateConfigVersionInfo(originResp, configVersion)

            // Response logs show the original request's URL, not that of the rebuilt one.
            logger?.info(
                TAG,
                "response online : code:${newHeaderResp.code} ,url:${request.url}"
            )
            logger?.info(
                TAG,
                "response online: host:${request.url.host()},headers:${newHeaderResp.headers()}"
            )
            return newHeaderResp
        } catch (t: Throwable) {
            // The same throwable is rethrown, so the caller sees the original failure.
            logger?.error(TAG, "call server failed", t)
            throw t
        }
    }
}
