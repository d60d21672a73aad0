/*
 * Wraps a response body so that its bytes pass through a source that counts them for the speed
 * detector. When the speed manager limits reads, the same source also paces them. source() builds
 * the wrapped, buffered source once and then reuses it, so all reads share one pacing path.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.util.CommonUtil
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class SpeedResponseBody(
    private val responseBody: ResponseBody,
    private val speedDetector: SpeedDetector,
    private val speedManager: SpeedManager) : ResponseBody() {

    private var cachedSource: BufferedSource? = null

    private fun wrapSource(source: Source): Source {
        return object : ForwardingSource(source) {
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead: Long
                if (!speedManager.isReadLimited()) {
                    bytesRead = super.read(sink, byteCount)
                } else {
                    speedManager.awaitReadDeadline()
                    // While reads are limited, each read first waits out the deadline. It then
                    // asks for at most 8 × 1024 = 8192 bytes, whatever byteCount is, which keeps
                    // each charged chunk small.
                    bytesRead = super.read(sink, 8L * SpeedManager.FRAGMENT_SIZE)
                    if (bytesRead != -1L) {
                        speedManager.throttleRead(speedDetector.downSpeedLimit, bytesRead)
                    }
                }
                // End of stream (-1) is neither charged nor counted.
                if (bytesRead != -1L && speedDetector.isListening()) {
                    speedDetector.addDownFlow(bytesRead)
                }
                return bytesRead
            }
        }
    }

    override fun contentLength(): Long {
        return CommonUtil.orDefault(responseBody.contentLength())
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        var bufferedSource: BufferedSource? = cachedSource
        if (bufferedSource == null) {
            bufferedSource = responseBody.source()
            bufferedSource = Okio.buffer(wrapSource(bufferedSource))
            cachedSource = bufferedSource
        }
        return bufferedSource
    }
}
