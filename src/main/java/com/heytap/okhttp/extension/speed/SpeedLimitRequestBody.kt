/*
 * Wraps a RequestBody so its upload is throttled through SpeedManager and counted by
 * SpeedDetector. Content length and type come straight from the delegate.
 */
package com.heytap.okhttp.extension.speed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import java.io.IOException

/**
 * @Description okhttp requestbody限速
 */
class SpeedLimitRequestBody(private val delegate: RequestBody, private val speedDetector: SpeedDetector,
        private val speedManager: SpeedManager) : RequestBody() {

    private fun wrapSink(b: Sink): Sink {
        return object : ForwardingSink(b) {
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {

                if (!speedManager.isWriteLimited()) {
                    super.write(source, byteCount)
                } else {
                    // While writes are limited, each chunk first waits for the write deadline.
                    // After it is written, throttleWrite receives the current upload limit and the
                    // chunk size.
                    speedManager.awaitWriteDeadline()
                    super.write(source, byteCount)
                    speedManager.throttleWrite(speedDetector.upSpeedLimit, byteCount)
                }

                // Bytes are counted only while a listener is registered, so no flow builds up
                // before sampling starts.
                if (speedDetector.isListening()) {
                    speedDetector.addUpFlow(byteCount)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The delegate writes into a buffer over the throttled sink. The flush pushes any
        // remaining buffered bytes through the limited write path before writeTo returns.
        val bufferedSink = Okio.buffer(wrapSink(sink))
        delegate.writeTo(bufferedSink)
        bufferedSink.flush()
    }
}
