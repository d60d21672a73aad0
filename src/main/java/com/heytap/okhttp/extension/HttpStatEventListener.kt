/*
 * Collects per-call HTTP timing and outcome statistics by listening to OkHttp call events. Each
 * callback first forwards the event to the optional delegate listener, the event dispatcher and
 * the track helper, then updates the call's timing object from HttpStatUtil. It also updates the
 * BattleCallback stat that callStart attached to the call. Phase costs for DNS, connect, TLS,
 * response wait and response headers are held in fields of this listener and copied into the
 * stat's timing lists at stream restarts, final responses and failures. Repeated phases within one
 * call are gathered in timingStats, whose summary is stored and cleared whenever a connection is
 * acquired or fails. callEnd and callFailed report the finished stat as QUIC or TCP depending on
 * the recorded protocol.
 */
package com.heytap.okhttp.extension

import android.os.SystemClock
import com.heytap.common.Event
import com.heytap.common.bean.DnsType
import com.heytap.common.util.CommonUtil
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.util.HttpStatUtil
import com.heytap.okhttp.extension.util.StatReporter
import net.ComponentLocator
import net.EventDispatcher
import net.vellano.Http3Connection
import store.BattleCallback
import store.TimingStats
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Every argument is optional; a null delegate, dispatcher or helper simply skips that part of each
 * callback. The cost fields belong to the listener instance, not to a call, so they carry whatever
 * the last event on this instance wrote.
 */
class HttpStatEventListener(
        private val delegate: EventListener?,
        private val eventReporter: EventDispatcher?,
        private val statHelper: HttpStatHelper?
) : EventListener() {

    /**
     * Built only when statHelper is present, so tracking and statistics are switched on or off
     * together.
     */
    private val trackHelper: CallTrackHelper? = statHelper?.let { CallTrackHelper(it) }
    /**
     * Gathers the costs of repeated DNS, connect and TLS phases; its text form goes into the
     * stat's summaries list before each reset.
     */
    private var timingStats = TimingStats()
    /**
     * Zero means no DNS phase has been measured since the last reset; dnsEnd uses that to tell a
     * first lookup from a repeat.
     */
    private var dnsCost = 0L
    private var connectCost = 0L
    private var secureConnectCost = 0L
    private var responseWaitCost = 0L
    private var responseHeaderCost = 0L

    private fun findStat(call: Call): BattleCallback? {
        return HttpStatUtil.getStat(call)
    }

    /**
     * Compared without regard to case, so "quic" and "QUIC" both count; an empty protocol, as set
     * by resetTimings, is never QUIC.
     */
    private fun isQuic(protocol: String): Boolean {
        return protocol.equals("QUIC", ignoreCase = true)
    }

    /**
     * Adds exactly one entry to each of the five timing lists per call, using the values currently
     * held in the cost fields.
     */
    private fun appendTimings(stat: BattleCallback) {
        stat.timingLists().dnsTimes().add(dnsCost)
        stat.timingLists().connectTimes().add(connectCost)
        stat.timingLists().secureTimes().add(secureConnectCost)
        stat.timingLists().waitTimes().add(responseWaitCost)
        stat.timingLists().headerTimes().add(responseHeaderCost)
    }

    /**
     * Starts a fresh measurement window on the listener and on the stat; the stat's start time
     * becomes the current uptime.
     */
    private fun resetTimings(stat: BattleCallback) {
        dnsCost = 0
        connectCost = 0
        secureConnectCost = 0
        responseWaitCost = 0
        responseHeaderCost = 0
        timingStats.reset()

        // Clearing the protocol makes isQuic false until connectionAcquired or connectFailed
        // records a new one.
        stat.connectionInfo().setProtocol("")
        stat.timeStats().startTime = SystemClock.uptimeMillis()
        stat.timeStats().dnsCost = 0
        stat.timeStats().connectCost = 0
        stat.timeStats().responseCost = 0
        stat.timeStats().times.clear()
    }

    private fun bindStat(call: Call, stat: BattleCallback) {
        HttpStatUtil.attach(call, stat)
    }

    /**
     * Lets dispatcher receivers look up request tags by class through the call instead of
     * receiving the request itself.
     */
    private fun createEventContext(call: Call): ComponentLocator {
        return CallTagLookup(call)
    }

    /**
     * Closes the call's timing first, then reports the stat with success, routing by the protocol
     * recorded during the call.
     */
    override fun callEnd(call: Call) {
        super.callEnd(call)
        delegate?.callEnd(call)
        eventReporter?.dispatchEvent(Event.CALL_END, createEventContext(call))
        trackHelper?.callEnd(call)
        HttpStatUtil.getTiming(call)?.finishCall()
        findStat(call)?.let { stat ->
            if (isQuic(stat.connectionInfo().getProtocol())) {
                // Total cost is the end time minus the start time of the whole call; for example,
                // a start at 5000 and an end at 5600 give 600.
                HttpStatUtil.getTiming(call)?.let { timing ->
                    stat.timeStats().totalCost = timing.callEndTime() - timing.callStartTime()
                    // For QUIC the total goes into timeStats, while the TCP branch below stores it
                    // on timingLists instead.
                    statHelper?.reportQuic(stat, true)
                }
            } else {
                HttpStatUtil.getTiming(call)?.let { timing ->
                    stat.timingLists().totalCost = timing.callEndTime() - timing.callStartTime()
                    statHelper?.reportTcp(stat, true)
                }
            }
        }
    }

    /**
     * Records the exception on the stat, saves the current attempt's costs, marks the stat as
     * unsuccessful and then reports it by protocol.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        delegate?.callFailed(call, ioe)
        eventReporter?.dispatchEvent(Event.CALL_FAILED, createEventContext(call), ioe)
        trackHelper?.callFailed(call, ioe)
        HttpStatUtil.getTiming(call)?.finishCall()
        findStat(call)?.let { stat ->
            statHelper?.recordFailure(stat, ioe)
            HttpStatUtil.getTiming(call)?.let { timing ->
                responseWaitCost = timing.responseStartTime() - timing.requestEndTime()
                responseHeaderCost = 0
                appendTimings(stat)
            }
            // The stat is finished before it is reported, the same order responseHeadersEnd uses
            // for a successful final response.
            statHelper?.finishStat(stat, false)
            if (isQuic(stat.connectionInfo().getProtocol())) {
                statHelper?.reportQuic(stat, false)
            } else {
                statHelper?.reportTcp(stat, false)
            }
        }
    }

    /**
     * Creates the call's stat and attaches it; if startStat returns null, nothing is attached and
     * later callbacks skip all stat handling for this call.
     */
    override fun callStart(call: Call) {
        super.callStart(call)
        delegate?.callStart(call)
        eventReporter?.dispatchEvent(Event.CALL_START, createEventContext(call))
        trackHelper?.callStart(call)
        HttpStatUtil.getTiming(call)?.startCall()
        val url: HttpUrl = call.request().url
        statHelper?.let {
            val stat = it.startStat(url.host(), url.h(), call.request().networkType())
            stat?.let { bindStat(call, it) }
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        eventReporter?.dispatchEvent(
                Event.CONNECTION_END,
                createEventContext(call),
                inetSocketAddress,
                proxy,
                protocol ?: Any(),
                call.request().url.toString()
        )
        trackHelper?.connectEnd(call, inetSocketAddress, proxy, protocol)
        HttpStatUtil.getTiming(call)?.endConnect()
        // With a first connect costing 120 while connectCost is 0, nothing goes to timingStats and
        // connectCost becomes 120. A second connect costing 80 then finds connectCost above 0, so
        // 80 is added to timingStats and connectCost becomes 80.
        HttpStatUtil.getStat(call)?.let { stat ->
            HttpStatUtil.getTiming(call)?.let { timing ->
                val cost = timing.connectEndTime() - timing.connectStartTime()
                // A previous connect attempt on this call: keep its cost as a retry
                if (connectCost > 0) {
                    timingStats.addConnect(cost)
                }
                connectCost = cost
                stat.timeStats().connectCost = cost
            }
        }
    }

    /**
     * Saves the failed attempt on the stat: IP, protocol, RTT for QUIC, the retry summary, and the
     * failure with its address and DNS type.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        eventReporter?.dispatchEvent(
                Event.CONNECTION_FAILED,
                createEventContext(call),
                inetSocketAddress,
                proxy,
                ioe
        )
        trackHelper?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        HttpStatUtil.getTiming(call)?.failConnect()
        HttpStatUtil.getStat(call)?.let { stat ->
            stat.connectionInfo().setIp(HttpStatUtil.getHost(call) ?: "")
            // The QUIC check reads the protocol recorded before this attempt, so it must come
            // before the protocol is overwritten on the next line.
            if (isQuic(stat.connectionInfo().getProtocol())) {
                stat.timeStats().rtt = HttpStatUtil.getDelayTime(call) ?: 0L
            }
            // A null protocol is recorded as "HTTP", which routes the stat to TCP reporting
            // afterwards.
            stat.connectionInfo().setProtocol(protocol?.name ?: "HTTP")
            // The summary of repeated phases is stored and then cleared, so each attempt's summary
            // covers only the phases since the previous one.
            stat.timingLists().summaries().add(timingStats.toString())
            timingStats.reset()
            statHelper?.recordConnectFailure(
                    stat,
                    CommonUtil.safeString(inetSocketAddress.address?.hostAddress),
                    DnsType.of(CommonUtil.toCode(HttpStatUtil.getDnsAddress(call))),
                    ioe
            )
        }
    }

    override fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        delegate?.connectSocketEnd(call, inetSocketAddress, proxy)
        trackHelper?.connectSocketEnd(call, inetSocketAddress, proxy)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        delegate?.connectStart(call, inetSocketAddress, proxy)
        eventReporter?.dispatchEvent(
                Event.CONNECTION_START,
                createEventContext(call),
                inetSocketAddress,
                proxy
        )
        trackHelper?.connectStart(call, inetSocketAddress, proxy)
        HttpStatUtil.getTiming(call)?.startConnect()
        // Clears the call's RTT before each attempt; connectionAcquired sets it again only for an
        // Http3Connection.
        HttpStatUtil.setRtt(call, 0L)
    }

    /**
     * Records the chosen route on the stat: IP, protocol, retry summary, DNS type and network,
     * plus RTT when the connection is HTTP/3.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        delegate?.connectionAcquired(call, connection)
        // The network is stored on the call before any listener is notified.
        HttpStatUtil.setNetwork(call, connection.route().address().network)
        eventReporter?.dispatchEvent(
                Event.CONNECTION_ACQUIRED,
                createEventContext(call),
                connection.route().socketAddress() ?: ""
        )
        trackHelper?.connectionAcquired(call, connection)
        val address = connection.route().socketAddress()
        val ip = CommonUtil.safeString(address.address?.hostAddress)
        HttpStatUtil.getStat(call)?.let { stat ->
            stat.connectionInfo().setIp(ip)
            stat.connectionInfo().setProtocol(CommonUtil.safeString(connection.protocol()?.name))
            stat.timingLists().summaries().add(timingStats.toString())
            timingStats.reset()
            statHelper?.recordConnection(
                    stat,
                    CommonUtil.safeString(connection.route().socketAddress().address?.hostAddress),
                    DnsType.of(CommonUtil.toCode(connection.route().d)),
                    connection.route().address().network
            )
            // Only HTTP/3 connections supply an RTT; for other connections the call's RTT stays at
            // the 0 set in connectStart.
            if (connection is Http3Connection) {
                val rtt = connection.rtt2
                HttpStatUtil.setRtt(call, rtt)
                stat.timeStats().rtt = rtt
            }
            // InetAddress.hostName can trigger a reverse lookup when the address was created
            // without a name; the result overwrites the domain saved in dnsStart.
            connection.route().socketAddress().address?.hostName?.let {
                stat.timeStats().domain = it
            }
        }
        // Runs even when the call has no stat, so the connection is reported for every acquired
        // connection.
        StatReporter.reportConnection(call.request(), ip)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        delegate?.connectionReleased(call, connection)
        eventReporter?.dispatchEvent(
                Event.CONNECTION_RELEASED,
                createEventContext(call),
                connection
        )
        trackHelper?.connectionReleased(call, connection)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        delegate?.dnsEnd(call, domainName, inetAddressList)
        eventReporter?.dispatchEvent(
                Event.DNS_END,
                createEventContext(call),
                domainName,
                inetAddressList
        )
        trackHelper?.dnsEnd(call, domainName, inetAddressList)
        HttpStatUtil.getTiming(call)?.endDns()
        findStat(call)?.let { stat ->
            HttpStatUtil.getTiming(call)?.let { timing ->
                val cost = timing.dnsEndTime() - timing.dnsStartTime()
                // As with connect costs, a repeat lookup adds its own cost to timingStats, and the
                // field then holds the latest cost.
                if (dnsCost > 0) {
                    timingStats.addDns(cost)
                }
                dnsCost = cost
                stat.timeStats().dnsCost = cost
            }
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        delegate?.dnsStart(call, domainName)
        eventReporter?.dispatchEvent(Event.DNS_START, createEventContext(call), domainName)
        trackHelper?.dnsStart(call, domainName)
        HttpStatUtil.getTiming(call)?.startDns()
        val stat = findStat(call)
        // Saves the queried name on the stat; connectionAcquired can later replace it with the
        // connected address's host name.
        stat?.timeStats()?.domain = domainName
    }

    /**
     * Takes an extra integer that only the track helper receives; the TLS cost is kept in
     * secureConnectCost and is not written to the stat's timeStats.
     */
    fun onSecureConnectEnd(call: Call, handshake: Handshake?, integer: Int?) {
        super.secureConnectEnd(call, handshake)
        delegate?.secureConnectEnd(call, handshake)
        eventReporter?.dispatchEvent(
                Event.SECURE_CONNECT_END,
                createEventContext(call),
                handshake ?: Any(),
                call.request().url.toString()
        )
        trackHelper?.secureConnectEnd(call, handshake, integer)
        HttpStatUtil.getTiming(call)?.endSecureConnect()
        HttpStatUtil.getStat(call)?.let { stat ->
            HttpStatUtil.getTiming(call)?.let { timing ->
                val cost = timing.secureConnectEndTime() - timing.secureConnectStartTime()
                // Same repeat rule as DNS and connect: only a second or later handshake adds to
                // timingStats.
                if (secureConnectCost > 0) {
                    timingStats.addSecure(cost)
                }
                secureConnectCost = cost
            }
        }
    }

    /**
     * With more than one recorded attempt, for example two, the earlier attempt's costs are
     * appended and every counter is cleared before the new stream is timed. With a single attempt
     * nothing happens.
     */
    override fun newSteam(call: Call) {
        super.newSteam(call)
        delegate?.newSteam(call)
        trackHelper?.newStream(call)
        val stat = findStat(call)
        stat?.let {
            // A new stream after earlier attempts: store the finished attempt and start over
            if (it.connectionInfo().getAttempts().size > 1) {
                appendTimings(it)
                resetTimings(it)
            }
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        delegate?.requestBodyEnd(call, byteCount)
        eventReporter?.dispatchEvent(
                Event.REQUEST_BODY_END,
                createEventContext(call),
                byteCount
        )
        trackHelper?.requestBodyEnd(call, byteCount)
        HttpStatUtil.getTiming(call)?.endRequestBody()
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        delegate?.requestBodyStart(call)
        eventReporter?.dispatchEvent(Event.REQUEST_BODY_START, createEventContext(call))
        trackHelper?.requestBodyStart(call)
        HttpStatUtil.getTiming(call)?.startRequestBody()
    }

    override fun requestEnd(call: Call, success: Boolean) {
        super.requestEnd(call, success)
        delegate?.requestEnd(call, success)
        trackHelper?.requestEnd(call, success)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        delegate?.requestHeadersEnd(call, request)
        eventReporter?.dispatchEvent(
                Event.REQUEST_HEADER_END,
                createEventContext(call),
                request
        )
        trackHelper?.requestHeadersEnd(call, request)
        HttpStatUtil.getTiming(call)?.endRequestHeaders()
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        delegate?.requestHeadersStart(call)
        eventReporter?.dispatchEvent(Event.REQUEST_HEADER_START, createEventContext(call))
        trackHelper?.requestHeadersStart(call)
        HttpStatUtil.getTiming(call)?.startRequestHeaders()
    }

    /**
     * Only the timing object is updated here; response body sizes do not reach the stat.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        delegate?.responseBodyEnd(call, byteCount)
        eventReporter?.dispatchEvent(
                Event.RESPONSE_BODY_END,
                createEventContext(call),
                byteCount
        )
        trackHelper?.responseBodyEnd(call, byteCount)
        HttpStatUtil.getTiming(call)?.endResponseBody()
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        delegate?.responseBodyStart(call)
        eventReporter?.dispatchEvent(Event.RESPONSE_BODY_START, createEventContext(call))
        trackHelper?.responseBodyStart(call)
        HttpStatUtil.getTiming(call)?.startResponseBody()
    }

    override fun responseEnd(call: Call, success: Boolean, response: Response?) {
        super.responseEnd(call, success, response)
        delegate?.responseEnd(call, success, response)
        trackHelper?.responseEnd(call, success, response)
    }

    /**
     * Records the response code and the header cost, and finishes the stat when the response is
     * not a redirect.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        delegate?.responseHeadersEnd(call, response)
        eventReporter?.dispatchEvent(
                Event.RESPONSE_HEADER_END,
                createEventContext(call),
                response
        )
        trackHelper?.responseHeadersEnd(call, response)
        HttpStatUtil.getTiming(call)?.endResponseHeaders()
        StatReporter.reportResponse(call.request(), CommonUtil.toCode(response.code))
        findStat(call)?.let { stat ->
            val code = CommonUtil.toCode(response.code)
            statHelper?.recordResponseCode(stat, code)
            HttpStatUtil.getTiming(call)?.let { timing ->
                if (isQuic(stat.connectionInfo().getProtocol())) {
                    // For QUIC, responseCost covers the time from the end of the request to the
                    // end of the response headers.
                    stat.timeStats().responseCost = timing.responseHeadersEndTime() - timing.requestEndTime()
                    statHelper?.recordQuicResponse(stat, true)
                }
                // Uses the same starting point as the wait cost; with the request ending at 1000,
                // the response starting at 1150 and the headers ending at 1200, the wait is 150
                // and the header cost is 200.
                responseHeaderCost = timing.responseHeadersEndTime() - timing.requestEndTime()
            }
            // Redirects are followed by another request; only a final response completes the stat
            if (code < 300 || code > 399) {
                // A 200 or a 404 reaches this line and a 302 does not; 300 and 399 themselves
                // count as redirects.
                appendTimings(stat)
                statHelper?.finishStat(stat, true)
                stat.setCompleted(true)
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        delegate?.responseHeadersStart(call)
        eventReporter?.dispatchEvent(Event.RESPONSE_HEADER_START, createEventContext(call))
        trackHelper?.responseHeadersStart(call)
        HttpStatUtil.getTiming(call)?.startResponseHeaders()
        // The wait cost is read only after the timing object has been told the response headers
        // started, so it covers the time from the end of the request to the start of the response.
        findStat(call)?.let { stat ->
            HttpStatUtil.getTiming(call)?.let { timing ->
                responseWaitCost = timing.responseStartTime() - timing.requestEndTime()
            }
        }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        delegate?.secureConnectStart(call)
        eventReporter?.dispatchEvent(Event.SECURE_CONNECT_START, createEventContext(call))
        trackHelper?.secureConnectStart(call)
        HttpStatUtil.getTiming(call)?.startSecureConnect()
    }

    /**
     * Returns whatever tag the request holds for the given class; the unchecked cast simply passes
     * through OkHttp's null when no such tag is set.
     */
    private class CallTagLookup(private val call: Call) : ComponentLocator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getComponent(type: Class<out T>): T {
            return call.request().tag(type) as T
        }
    }
}
