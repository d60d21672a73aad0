package com.nearme.play.app

import callback.ResultCallback

/**
 * Holds the callback of the page that waits for a login to finish; the page clears it once it has
 * been answered.
 */
object LoginCallbackHolder {
    var callback: ResultCallback? = null
}
