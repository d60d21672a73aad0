/*
 * Declares the few web view operations that the extension code calls, without tying it to one
 * concrete web view class.
 */
package com.heytap.webview.extension.adapter

import android.content.Context

interface WebViewInterface {
    fun setBackgroundColor(color: Int)
    fun setForceDarkAllowed(allow: Boolean)
    fun evaluateJavascript(javaScript: String, callback: () -> Unit)
    fun addJavascriptInterface(obj: Any, name: String)
    fun getContext(): Context
}
