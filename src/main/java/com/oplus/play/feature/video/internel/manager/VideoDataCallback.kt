/*
 * Adapts a Guava FutureCallback to a Kotlin lambda, passing the result on success and null on
 * failure, so callers can't tell a failure from a null result.
 */
package com.oplus.play.feature.video.internel.manager

import com.google.common.util.concurrent.FutureCallback
import game.video.QgVideoListResult

/**
 * Description : 获取数据回调
 *
 */
class VideoDataCallback : FutureCallback<QgVideoListResult> {
    private val callback: ((data: QgVideoListResult?) -> Unit)?

    constructor(onPhoneListener: ((data: QgVideoListResult?) -> Unit)?) {
        callback = onPhoneListener
    }

    override fun onSuccess(data: QgVideoListResult?) {
        callback?.invoke(data)
    }

    override fun onFailure(t: Throwable) {
        callback?.invoke(null)
    }
}
