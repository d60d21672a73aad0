/*
 * Handles the "toast" JS API call by reading a message and an optional duration from the arguments
 * and showing an Android toast on the activity's application context, then reporting success. An
 * empty or missing message instead fails with code 2 and shows nothing.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.text.TextUtils
import android.widget.Toast

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

@JsApi(method = "toast")
class CommonToastExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val message = apiArguments.getString("message")
        if (TextUtils.isEmpty(message)) {
            callback.fail(2, "message is nil")
            return
        }
        // A missing duration defaults to "SHORT". Only "LONG" or "1" give a long toast, and any
        // other value, such as "2", falls back to short.
        val duration = when (apiArguments.getString("duration", "SHORT")) {
            "SHORT" -> Toast.LENGTH_SHORT
            "LONG", "1" -> Toast.LENGTH_LONG
            else -> {
                Toast.LENGTH_SHORT
            }
        }
        Toast.makeText(fragment.activity.applicationContext, message, duration).show()
        callback.success()
    }
}
