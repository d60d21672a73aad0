/*
 * Wraps request and response bodies so that transfers go through the client's speedDispatcher
 * detector and manager, but only when enableSpeedLimit() is true; otherwise the request goes to
 * chain.d untouched. The request body is wrapped before chain.d is called, and the response body
 * is wrapped after it returns.
 */
package com.heytap.okhttp.extension

import com.heytap.okhttp.extension.speed.SpeedLimitRequestBody
import com.heytap.okhttp.extension.speed.SpeedResponseBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

class SpeedLimitInterceptor(private val client: OkHttpClient) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!client.enableSpeedLimit()) {
            return chain.d(chain.b())
        }
        var request = chain.b()
        val requestBody = request.b()
        // Requests without a body are sent unchanged, and if rebuilding the request yields null,
        // the original request is kept.
        if (requestBody != null) {
            val requestBuilder = request.m()
            val method = request.k()
            request = requestBuilder
                ?.k(
                    method,
                    SpeedLimitRequestBody(
                        requestBody,
                        this.client.speedDispatcher.speedDetector,
                        this.client.speedDispatcher.speedManager
                    )
                )
                ?.b() ?: request
        }

        var response = chain.d(request)
        val responseBody = response.k
        // The response is rebuilt around a SpeedResponseBody, and the original response is kept if
        // the builder chain yields null.
        if (responseBody != null) {
            val responseBuilder = response.l()
            response = responseBuilder?.b(
                SpeedResponseBody(
                    responseBody,
                    this.client.speedDispatcher.speedDetector,
                    this.client.speedDispatcher.speedManager
                )
            )?.c() ?: response
        }

        return response
    }
}
