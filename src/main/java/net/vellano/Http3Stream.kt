/*
 * Wraps one HTTP/3 request stream on a quiche Connection as an Okio source and sink. Construction
 * sends the request headers through a Handler right away. After that, takeHeaders blocks for the
 * response headers, the source reads the body in chunks and the sink sends the request body.
 * closeWithError stores an error code that makes later reads and writes fail, and both sides share
 * one AsyncTimeout. When fin is true the headers already ended the stream, so the sink ignores
 * writes, flushes and closes.
 */
package net.vellano

import app.telemetry.Logger
import com.heytap.nearx.net.quiche.Connection
import com.heytap.nearx.net.quiche.Handler
import header.HeaderEntry
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http3.QuicIOException
import okio.AsyncTimeout
import okio.Buffer
import okio.Sink
import okio.Source
import okio.Timeout
import util.CharsetConstants
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

class Http3Stream(
    connection: Connection, headers: List<HeaderEntry>, private val fin: Boolean,
    private val logger: Logger, private val readTimeout: Long, private val writeTimeout: Long
) {
    private val timeout = StreamTimeout()
    private val handler: Handler
    /**
     * Set by closeWithError; reads and writes check it before using the handler.
     */
    private var errorCode: ErrorCode? = null

    val source: Source = StreamSource()
    val sink: Sink = StreamSink()

    init {
        val headerMap = mutableMapOf<String, String>()

        // Names are decoded as US-ASCII and values as UTF-8, and a repeated header name keeps only
        // its last value.
        for (header in headers) {
            headerMap[header.name.string(StandardCharsets.US_ASCII)] =
                header.value.string(CharsetConstants.UTF_8)
        }
        handler = Handler(connection)
        handler.sendHeaders(headerMap, fin, this.writeTimeout)
    }

    fun closeWithError(errorCode: ErrorCode) {
        logger.debug("TapHttp", "[Http3Stream][close]" + errorCode, null)
        this.errorCode = errorCode
    }

    /**
     * Blocks up to readTimeout for the response headers. It is synchronized so concurrent callers
     * take them one at a time.
     */
    @Throws(QuicIOException::class)
    @Synchronized
    fun takeHeaders(): Map<String, String> {
        try {
            logger.debug("TapHttp", "[Http3Stream][takeHeaders]enter", null)
            return handler.receiveHeaders(
                readTimeout
            )
        } catch (e: IOException) {
            logger.debug("TapHttp", "Http3 take headers failed: $e")
            throw QuicIOException(e)
        }
    }

    /**
     * Turns timeouts into QuicIOException; timedOut leaves the stream untouched.
     */
    private inner class StreamTimeout : AsyncTimeout() {
        override fun newTimeoutException(cause: IOException?): IOException {
            return QuicIOException(cause)
        }

        override fun timedOut() {}
    }

    private inner class StreamSource : Source {

        /**
         * Reused for every receive, so one receive fills at most 10000 bytes.
         */
        private val receiveBuffer = ByteBuffer.allocateDirect(10000)
        private var eof: Boolean = false
        private var closed: Boolean = false

        override fun timeout(): Timeout = this@Http3Stream.timeout

        override fun close() {
            closed = true
            // At end of body the handler has already been closed, so the read side is shut down
            // only when the body was not fully read.
            if (!eof) {
                handler.shutdown(Handler.StreamDirection.READ)
            }
        }

        @Throws(QuicIOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                // Checks run in the order closed, stored error, then end of body, so an error wins
                // over returning -1.
                if (closed) throw QuicIOException("stream closed")
                val errorCode = errorCode
                if (errorCode != null) {
                    throw QuicIOException("error code: ${errorCode.httpCode}")
                }
                if (eof) {
                    return -1
                }

                var size = 0L

                // Loops only until some bytes arrive or the body ends; each receive is capped at
                // byteCount, so one read never returns more than byteCount.
                while (size == 0L && byteCount > 0L) {
                    receiveBuffer.clear()
                    // The limit caps each receive. For example, byteCount 4096 gives a limit of
                    // 4096, and byteCount 50000 gives 10000.
                    receiveBuffer.limit(minOf(byteCount, receiveBuffer.capacity().toLong()).toInt())
                    val len = handler.receiveBody(receiveBuffer, readTimeout)

                    // At end of body the handler is closed and the bytes gathered so far are
                    // returned, which is zero if nothing came in; later calls return -1.
                    if (len == -1L) {
                        handler.close()
                        eof = true
                        break
                    }

                    size += len
                    // Sets the buffer to cover 0 to len, so sink.write copies exactly the bytes
                    // received.
                    receiveBuffer.limit(len.toInt())
                    receiveBuffer.rewind()
                    sink.write(receiveBuffer)
                }
                return size
            } catch (e: IOException) {
                logger.debug("TapHttp", "Http3 read data failed: $e")
                throw QuicIOException(e)
            }
        }
    }

    private inner class StreamSink : Sink {

        /**
         * Holds one chunk of at most 10000 bytes; position 0 with limit 0 means the buffer is
         * empty.
         */
        private val writeBuffer = ByteBuffer.allocateDirect(10000)
        private var finished = false

        init {
            // Start with an empty buffer so a flush before any write sends nothing
            writeBuffer.rewind().flip()
        }

        @Throws(IOException::class)
        private fun emit() {
            logger.debug("TapHttp", "[FramingSink][emit]", null)
            if (finished) throw QuicIOException("stream closed")
            try {
                // Sends the buffer's current contents without ending the stream, then empties it
                // by setting position and limit to 0, so a second emit sends nothing.
                handler.sendBody(writeBuffer, false, writeTimeout)
                writeBuffer.rewind()
                writeBuffer.flip()
            } catch (e: IOException) {
                logger.debug("TapHttp", "Http3 send body failed: $e")
                throw QuicIOException(e)
            }
        }

        override fun timeout(): Timeout = this@Http3Stream.timeout

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            if (fin) return
            if (finished) throw QuicIOException("stream closed")

            val errorCode = errorCode
            if (errorCode != null) {
                throw QuicIOException("error code: ${errorCode.httpCode}")
            }

            // Each pass moves up to 10000 bytes from source and sends them; for example, 25000
            // bytes go out as 10000, 10000 and 5000. The loop stops early if source yields
            // nothing.
            var remaining = byteCount

            while (remaining > 0L) {
                writeBuffer.clear()
                val read: Int = source.read(writeBuffer)
                // flip sets the limit to the number of bytes just read and the position to 0.
                writeBuffer.flip()
                writeBuffer.rewind()
                if (read <= 0) break
                emit()
                remaining -= read.toLong()
            }
        }

        @Throws(IOException::class)
        override fun flush() {
            if (fin) return
            emit()
        }

        @Throws(IOException::class)
        override fun close() {
            if (fin || finished) return
            try {
                // Marks the sink finished before sending, so later writes and emits throw even if
                // this send fails.
                finished = true
                writeBuffer.rewind()
                writeBuffer.flip()
                // Sends an empty body chunk with fin set, which ends the request stream.
                handler.sendBody(writeBuffer, true, writeTimeout)
            } catch (e: IOException) {
                logger.debug("TapHttp", "Http3 send body failed: $e")
                throw QuicIOException(e)
            }
        }
    }
}
