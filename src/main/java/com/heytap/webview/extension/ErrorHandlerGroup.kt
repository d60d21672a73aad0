/*
 * Forwards page errors and SSL errors to every registered handler in insertion order, so several
 * handlers can react to the same failure.
 */
package com.heytap.webview.extension

import android.net.http.SslError

import com.heytap.webview.extension.config.IErrorHandler
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface

internal class ErrorHandlerGroup : IErrorHandler {
    private val errorHandlers = ArrayList<IErrorHandler>()

    fun add(handler: IErrorHandler) = errorHandlers.add(handler)

    override fun onReceivedError(
            fragment: IJsApiFragmentInterface,
            errorCode: Int,
            description: String
    ) {
        // Every handler is called in turn; a handler has no way to stop the others from being
        // notified.
        errorHandlers.forEach {
            it.onReceivedError(fragment, errorCode, description)
        }
    }

    override fun onReceivedSslError(
            fragment: IJsApiFragmentInterface,
            error: SslError
    ) {
        errorHandlers.forEach {
            it.onReceivedSslError(fragment, error)
        }
    }
}
