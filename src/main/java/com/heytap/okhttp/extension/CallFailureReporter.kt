/*
 * Appends a failed call's exception class name and message to the error record of the call's
 * battle callback. For stream failures it first notifies RequestUtil and the stream allocation,
 * and after recording it also reports the exception and the call end to HttpStatHelper when the
 * client has a HeyCenter that provides one.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.util.CallUtil
import com.heytap.okhttp.extension.util.RequestUtil
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import pv.f_2

object CallFailureReporter {

    @JvmStatic
    fun reportCallFailure(client: OkHttpClient, call: Call, e: Exception) {
        // Calls without a battle callback record nothing.
        val battleCallback = CallUtil.getBattleCallback(call) ?: return
        // For example, an IOException with message reset appends java.io.IOException:reset.
        battleCallback.record.errorMessage
            .append(e::class.java.name)
            .append(":")
            .append(e.message)
    }

    @JvmStatic
    fun reportStreamFailure(
        client: OkHttpClient,
        call: Call,
        request: Request,
        streamAllocation: f_2,
        e: Exception
    ) {
        // These steps run before the callback check, so they happen even for calls without a
        // battle callback.
        RequestUtil.onRequestFailed(request)

        val stream = streamAllocation.h()
        stream?.v(e)
        streamAllocation.r(null)
        val battleCallback = CallUtil.getBattleCallback(call) ?: return

        battleCallback.record.errorMessage
            .append(e::class.java.name)
            .append(":")
            .append(e.message)

        // Without a HeyCenter or an HttpStatHelper component, only the error text is recorded.
        val heyCenter = client.heyCenter ?: return
        val statHelper = heyCenter.getComponent(HttpStatHelper::class.java)
        if (statHelper != null) {
            statHelper.recordException(battleCallback, e)
            statHelper.callEnd(battleCallback, false)
        }
    }

}
