/*
 * Represents one multiplexed QUIC connection to a single route inside OkHttp's connection
 * handling. connect wraps connectSocket in listener events, newStream opens Http3Stream instances
 * on the shared quiche Connection, and newCodec hands the connection to Http3Codec for request
 * exchange. Reuse is decided by host and port alone. Once noNewStreams is called, the connection
 * reports itself unhealthy and rejects every address. There is no TLS handshake object or raw
 * socket to expose, so those accessors return null.
 */
package net.vellano

import app.telemetry.Logger
import codec.StreamCodec
import com.heytap.common.util.AuthResString
import com.heytap.common.util.CommonUtil
import com.heytap.nearx.net.quiche.Connection
import com.heytap.okhttp.extension.DnsStub
import com.heytap.okhttp.extension.util.AuthDialogUtils
import connection.BaseConnection
import connection.BaseStreamAllocation
import header.HeaderEntry
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Route
import okhttp3.internal.http3.QuicIOException
import platform.RuntimePlatform
import java.io.IOException
import java.net.Socket

class Http3Connection protected constructor() : BaseConnection(null, null) {

    /**
     * Only ever set to true in this class. It makes isHealthy false and makes isEligible reject
     * every address.
     */
    private var noNewStreams = false
    /**
     * Shared by every stream created in newStream; getRtt2 reads its stats.
     */
    private var quicConnection: Connection? = null

    private lateinit var logger: Logger
    private lateinit var route: Route

    private fun connectSocket(connectTimeout: Int, readTimeout: Int, writeTimeout: Int, pingIntervalMillis: Int) {
        val address = route.socketAddress()
        val ip = address.address.hostAddress
        val host = if (AuthResString.isIpv4(ip)) {
            "$ip:${route.address().url().port()}"
        } else {
            "[$ip]:${route.address().url().port()}"
        }
        val urlHost = route.address().url().host()
        throw NullPointerException()
    }

    override fun route(): Route = route

    override fun isHealthy(doExtensiveChecks: Boolean): Boolean = !noNewStreams

    override fun isEligible(address: Address, candidateRoute: Route?): Boolean {
        if (closed || noNewStreams) return false
        // Reuse matches on host and port; candidateRoute is not compared.
        if (address.url().host() == route()?.address()?.url()?.host() &&
            address.url().port() == route()?.address()?.url()?.port()) return true
        return false
    }

    override fun connect(
        connectTimeout: Int, readTimeout: Int, writeTimeout: Int,
        pingIntervalMillis: Int, connectionRetryEnabled: Boolean, call: Call, eventListener: EventListener
    ) {
        try {
            // Events fire in this order: connectStart, then secureConnectStart, then, after
            // connectSocket returns, secureConnectEnd with no handshake and connectEnd with QUIC
            // as the protocol.
            eventListener.connectStart(call, route.socketAddress(), route.proxy())
            eventListener.secureConnectStart(call)
            connectSocket(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis)
            eventListener.secureConnectEnd(call, null)
            eventListener.connectEnd(call, route.socketAddress(), route.proxy(), protocol())
        } catch (e: IOException) {
            // Only IOException is handled: the target IP is recorded on the call, listeners
            // receive connectFailed, and the error is rethrown wrapped as QuicIOException.
            logger.debug("TapHttp", "Http3 connect failed: $e")
            val ip = route().socketAddress().address?.hostAddress
            AuthDialogUtils.setTargetIp(call, CommonUtil.nullToEmpty(ip))
            eventListener.connectFailed(call, route.socketAddress(), route.proxy(), protocol(), e)
            throw QuicIOException(e)
        } finally {
            // Runs on success and on failure, and reports the route and connResult only when the
            // DNS is a DnsStub.
            val dns = route.address().dns()
            if (dns is DnsStub) {
                dns.reportConnection(route, connResult)
            }
        }
    }

    @Throws(QuicIOException::class)
    fun newStream(requestHeaders: List<HeaderEntry>, inFinished: Boolean, readTimeout: Int, writeTimeout: Int): Http3Stream {
        try {
            // Needs quicConnection to be set, because !! throws NullPointerException otherwise.
            // The stream sends its headers while it is being constructed, with fin passed as the
            // inverse of inFinished, and an IOException there is wrapped as QuicIOException.
            val http3Stream = Http3Stream(
                quicConnection!!, requestHeaders, !inFinished, logger,
                readTimeout.toLong(), writeTimeout.toLong()
            )
            return http3Stream
        } catch (e: IOException) {
            logger.debug("TapHttp", "Http3 new stream failed: $e")
            throw QuicIOException(e)
        }
    }

    override fun newCodec(client: OkHttpClient, chain: Interceptor.Chain, streamAllocation: BaseStreamAllocation): StreamCodec {
        // The cast is unchecked, so any other allocation type fails with ClassCastException.
        val allocation = streamAllocation as Http3StreamAllocation
        return Http3Codec(client, chain, allocation, this, logger)
    }

    override fun noNewStreams() {
        noNewStreams = true
    }

    override fun isMatchingUrl(url: HttpUrl): Boolean {
        // Matches only https URLs whose port equals the route's port; unlike isEligible, the host
        // is not compared.
        if (!url.isHttps()) {
            return false
        }
        return url.port() == route.address().url().port()
    }

    override fun handshake(): Handshake? {
        return null
    }

    override fun protocol(): Protocol {
        return Protocol.QUIC
    }

    override fun rawSocket(): Socket? = null

    override fun isMultiplexed(): Boolean {
        return true
    }

    override fun toString(): String {
        return "Connection{ protocol=${protocol()}}"
    }

    fun getRtt2(): Long {
        // Returns 0 when there is no connection, when there are no stats, or when reading them
        // throws IOException, which is logged at level 5.
        if (quicConnection?.stats() != null) {
            try {
                return quicConnection!!.stats().rtt
            } catch (e: IOException) {
                RuntimePlatform.get().log(5, "failed to get rtt", e)
            }
        }
        return 0L
    }
}
