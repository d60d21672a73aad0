/*
 * Sends a CloudHttpRequest synchronously through a shared OkHttpClient and turns the OkHttp result
 * into a CloudHttpResponse. doRequest adds the request params to the URL and copies the headers.
 * It then runs the call, reads the whole body into memory and records the resolved target IP in
 * the request's extras before building the response.
 */
package com.heytap.okhttp.extension.request

import app.http.UrlBuilder
import com.heytap.common.util.CommonUtil
import com.heytap.httpdns.dns.DnsPlaceholder
import com.heytap.nearx.net.CloudHttpRequest
import com.heytap.nearx.net.CloudHttpResponse
import com.heytap.okhttp.extension.util.HeaderUtils
import com.heytap.okhttp.extension.util.NetUtils
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import net.RequestExecutor
import java.io.IOException
import java.util.concurrent.TimeUnit

class OKHttpRequestHandler(httpDns: DnsPlaceholder) : RequestExecutor {
    /**
     * Built on first access, with 3000 ms connect, read and write timeouts; every doRequest call
     * after that reuses the same client.
     */
    private val clientLazy = lazy {
        OkHttpClient.Builder().run {
            connectTimeout(3000, TimeUnit.MILLISECONDS)
            readTimeout(3000, TimeUnit.MILLISECONDS)
            writeTimeout(3000, TimeUnit.MILLISECONDS)
            build()
        }
    }

    private var httpDns: DnsPlaceholder? = null

    private val client
        get() = clientLazy.value

    @Throws(IOException::class)
    override fun doRequest(request: CloudHttpRequest): CloudHttpResponse {
        val requestBuilder = Request.Builder()
        val okHttpClient = client
        val originHost = request.headers()["Host"]
        // A parsed URL exists only when a non-blank Host header was supplied; otherwise null flows
        // into the builder calls below.
        val httpUrl = if (!originHost.isNullOrBlank()) HttpUrl.s(request.url()) else null

        val realRequest = requestBuilder
            .url(UrlBuilder(request.url()).addParams(request.params()).build())
            .headers(HeaderUtils.toHeaders(request.headers()))
            .d(originHost)
            .j(httpUrl?.n())
            .build()
        val response = okHttpClient.newCall(realRequest).execute()
        val headers = HeaderUtils.toMap(response.headers())
        val body = response.body
        // The body is read here, so the response's lambdas return values already captured rather
        // than touching the OkHttp stream later.
        val bytes = body?.bytes()
        val contentLength = body?.contentLength()
        // 填充目标ip
        val ip = NetUtils.resolveIp(realRequest)

        // Stored under the targetIp key in request.extras(), which is also what gets passed into
        // the response.
        request.extras()[EXTRA_TARGET_IP] = CommonUtil.toIp(ip)

        // The message is always empty; body bytes and content length are handed over as lambdas
        // returning the values read above.
        return CloudHttpResponse(response.code, "", headers, { bytes }, { contentLength }, request.extras())
    }

    companion object {
        private const val EXTRA_TARGET_IP = "targetIp"
    }
}
