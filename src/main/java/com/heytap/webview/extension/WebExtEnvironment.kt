/*
 * Holds a process-wide debug flag; volatile makes writes visible across threads.
 */
package com.heytap.webview.extension

object WebExtEnvironment {
    @Volatile
    var debug = false
}
