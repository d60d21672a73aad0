/*
 * Runs under ASYNC_INIT_WEBVIEW, setting the WebView data directory before calling
 * WebViewUtil.init.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.util.WebViewUtil

class AsyncInitWebViewTask : Task("ASYNC_INIT_WEBVIEW", true) {
    override fun execute(name: String) {
        WebViewUtil.initDataDirectory()
        WebViewUtil.init()
    }
}
