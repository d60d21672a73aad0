/*
 * Receives the outcome of one cloud config load: the key with its value, or an error message.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

interface CloudConfigCallback {
    fun onSuccess(key: String, value: Any?)

    fun onError(err: String)
}
