/*
 * reportUnexpected calls onError on whatever center.g returns for ErrorListener, skipping a null
 * center or result; setUnexpectedCallback passes a listener to o under that class.
 */
package net

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * 将意外错误转发给已注册的 ErrorListener
 */
fun reportUnexpected(center: HeyCenter?, msg: String, throwable: Throwable) {
    if (null != center) {
        val errorListener = center.g(ErrorListener::class.java)
        errorListener?.onError(msg, throwable)
    }
}

fun HeyCenter.setUnexpectedCallback(callback: ErrorListener) {
    o(ErrorListener::class.java, callback)
}
