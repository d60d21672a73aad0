/*
 * Collects timings and connection details for one network call from its event callbacks, and sends
 * them as one statistics event. Each start callback records SystemClock.uptimeMillis() in a field,
 * and the matching end callback turns it into a duration. The latest duration is kept in a field,
 * and every duration is also added to a list so retries are included. newStream creates a new
 * CallStat and ConnectionStat, and the connect callbacks fill them in through currentCallStat,
 * currentConnection and currentAttempt. callEnd and callFailed finish the event, and report sends
 * it only when the rate helper allows.
 */
package com.heytap.okhttp.extension.track

import android.os.Build
import android.os.SystemClock

import com.heytap.common.util.CommonUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.track.bean.CallStage

import net.ConfigProvider
import net.vellano.Http3Connection

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import stat.StatEvent

import trackstat.CallStat
import trackstat.ConnectAttempt
import trackstat.ConnectionStat
import trackstat.RaceConfig

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * All state is mutable and belongs to one call, so callbacks must arrive in event order: callStart
 * first, then newStream before any connect callbacks, then the rest.
 */
class CallTrackHelper(private val statHelper: HttpStatHelper) {

    /**
     * Latest durations in milliseconds; each end callback of a kind overwrites its field, while
     * the matching list below keeps every value.
     */
    private var dnsTime = 0L
    private var connectTime = 0L
    /**
     * Counts failed connect attempts across all streams; totalConnCount counts both successful and
     * failed attempts.
     */
    private var totalFailedIpCount = 0
    private var totalConnCount = 0
    /**
     * Start stamps come from SystemClock.uptimeMillis(), so wall-clock changes do not affect the
     * durations.
     */
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var callStartTime = 0L
    private var streamStartTime = 0L
    private var headersStartTime = 0L
    private var bodyStartTime = 0L
    private var responseHeadersStartTime = 0L
    private var responseBodyStartTime = 0L
    private var secureConnectStartTime = 0L
    /**
     * Failed connect attempts in the current stream; newStream resets it to zero.
     */
    private var streamFailCount = 0
    private var writeHeaderTime = 0L
    private var writeBodyTime = 0L
    private var readHeaderTime = 0L
    private var readBodyTime = 0L
    private var requestTime = 0L
    private var tlsTime = 0L
    /**
     * Start of the current socket attempt, unlike connectStartTime, which keeps the start of the
     * first attempt.
     */
    private var connectSocketStartTime = 0L
    /**
     * Starts at -1 so the first newStream makes it 0; any value above 0 means the call opened more
     * than one stream.
     */
    private var retryCount = -1

    /**
     * History for each attempt or stream. report sends each list as its toString text passed
     * through b64encode, for example [120, 80] after two connects.
     */
    private var connectTimes = mutableListOf<Long>()
    private var tlsTimes = mutableListOf<Long>()
    private var writeHeaderTimes = mutableListOf<Long>()
    private var writeBodyTimes = mutableListOf<Long>()
    private var requestTimes = mutableListOf<Long>()
    private var readHeaderTimes = mutableListOf<Long>()
    private var readBodyTimes = mutableListOf<Long>()

    private var carrier = ""
    private var tlsVersion: String? = null

    /**
     * Stays -1 unless secureConnectEnd stores the value it receives; report sends it only for
     * connections not marked as reused.
     */
    private var tlsReuse: Int? = -1

    /**
     * 统计表
     */
    private val connExtras = mutableListOf<ConnectionStat>()
    /**
     * Targets of the connect callbacks; they stay null until newStream runs (and until
     * connectStart for currentAttempt), and until then the safe calls record nothing.
     */
    private var currentConnection: ConnectionStat? = null
    private var currentAttempt: ConnectAttempt? = null
    private var raceConfig: RaceConfig? = null
    /**
     * One CallStat per stream; the list is sent as retry_extra.
     */
    private val callStats = mutableListOf<CallStat>()
    private var currentCallStat: CallStat? = null

    /**
     * 当前请求阶段
     */
    private var stage = CallStage.UNKNWON.value()

    /**
     * 结束标志，每次结束时翻转，翻转为 0 时上报
     */
    private var callEndFlag = 1

    /**
     * When true, connectStart attaches raceConfig to each new attempt.
     */
    private var isRace = false
    /**
     * Last address seen, from connectStart or connectionAcquired; it is reported as dest_ip.
     */
    private var destIp = ""

    private var protocolName = ""

    private val logger = statHelper.logger()

    private val TAG = "CallTrackHelper"

    /**
     * 实时统计事件
     */
    private val statEvent = StatEvent.create(statHelper.context(), statHelper.config(), logger)

    private val statRateHelper = statHelper.statRateHelper()

    private val commonManager = statHelper.commonManager()

    /**
     * The ConfigProvider service is looked up from HeyCenter on the first apkInfo() call and
     * reused after that.
     */
    private val apkInfoProvider = lazy {
        HeyCenter.getService(ConfigProvider::class.java)
    }

    private fun apkInfo(): ConfigProvider? {
        return apkInfoProvider.value
    }

    private fun report() {
        // Nothing is added or sent unless the rate helper allows it; the helper is told of the
        // report just before the event is committed.
        if (statRateHelper.shouldReport()) {
            // Fields added earlier by callStart, connectionAcquired and the response callbacks are
            // already in the same statEvent, so this commit carries the whole call.
            statEvent.add("dns_time", dnsTime.toString())
                .add("connect_time", connectTime.toString())
                .add("connect_time_list", connectTimes.toString().b64encode())
                .add("tls_time", tlsTime.toString())
                .add("tls_time_list", tlsTimes.toString().b64encode())
                .add("write_header_time", writeHeaderTime.toString())
                .add("write_header_time_list", writeHeaderTimes.toString().b64encode())
                .add("write_body_time", writeBodyTime.toString())
                .add("write_body_time_list", writeBodyTimes.toString().b64encode())
                .add("request_time", requestTime.toString())
                .add("request_time_list", requestTimes.toString().b64encode())
                .add("read_header_time", readHeaderTime.toString())
                .add("read_header_time_list", readHeaderTimes.toString().b64encode())
                .add("read_body_time", readBodyTime.toString())
                .add("read_body_time_list", readBodyTimes.toString().b64encode())
                .add("dest_ip", destIp)
                .add("protocol", protocolName)
                .add("conn_extra", connExtras.toString().b64encode())
                .add("is_race", isRace.toString())
                .add("total_failed_ip_count", totalFailedIpCount.toString())
                .add("total_conn_count", totalConnCount.toString())
                .add("retry_count", retryCount.toString())
                .add("is_reuse", currentConnection?.isReuse().toString())
                .add("tls_version", tlsVersion)
                .add("tap_glsb_key", commonManager?.gslbKey())
            // The check is != true, so tls_reuse is also added when there is no current
            // connection.
            if (currentConnection?.isReuse() != true) {
                statEvent.add("tls_reuse", tlsReuse?.toString())
            }
            statRateHelper.onReported()
            statEvent.commit(20214, "10000", "10012")
        }
    }

    /**
     * Closes a successful call; the duration of the last stream is stored before the event is
     * finished.
     */
    fun callEnd(call: Call) {
        logger.log(TAG, "callEnd ${call.request().url()}")
        callStats.lastOrNull()?.let {
            it.setStreamTime(SystemClock.uptimeMillis() - streamStartTime)
            // retry_extra is added only after more than one stream, because retryCount is the
            // number of streams minus one.
            if (retryCount > 0) {
                statEvent.add("retry_extra", callStats.toString().b64encode())
            }
        }
        var callTime = SystemClock.uptimeMillis() - callStartTime
        statEvent.add("call_success", "true")
            .add("call_time", callTime.toString())
        // callEndFlag starts at 1 and flips on every end or failure, so odd-numbered endings
        // report and even ones do not. For example, an end followed by a failure gives 0 (report)
        // and then 1 (no report).
        callEndFlag = callEndFlag xor 1
        if (callEndFlag == 0) {
            report()
        }
    }

    /**
     * Unlike callEnd, retry_extra is added whenever any stream was opened, so every failure
     * carries the per-stream stats.
     */
    fun callFailed(call: Call, ioe: Throwable) {
        logger.log(TAG, "callFailed ${call.request().url()} ex ${ioe.toLogString()}")
        callStats.lastOrNull()?.let {
            it.setStreamTime(SystemClock.uptimeMillis() - streamStartTime)
            statEvent.add("retry_extra", callStats.toString().b64encode())
        }
        var callTime = SystemClock.uptimeMillis() - callStartTime
        statEvent.add("call_exception", ioe.toString())
            .add("response_code", ioe.toResponseCode())
            .add("call_success", "false")
            .add("call_time", callTime.toString())
        callEndFlag = callEndFlag xor 1
        if (callEndFlag == 0) {
            report()
        }
    }

    /*************************************** 实时打点开始 ***************************************/
    fun callStart(call: Call) {
        logger.log(TAG, "callStart:${call.request().url()}")
        // Base time for call_time in callEnd and callFailed.
        callStartTime = SystemClock.uptimeMillis()
        // Calling toString on a nullable result gives the text "null" when there is no
        // commonManager; newStream also copies this value into each ConnectionStat.
        carrier = commonManager?.carrierName().toString()
        statEvent.add("method", call.request()?.method())
            .add("sdk_version", "3.12.12.236")
            .add(
                "path", call.request()?.url()?.h()?.let {
                    CommonUtil.formatPath(it)
                }
        ).add("package_name", apkInfo()?.packageName()).add("os_version", Build.VERSION.RELEASE)
            .add("model", Build.MODEL)
            .add("network_type", commonManager?.networkType())
            .add("network_connected", commonManager?.isConnected().toString())
            .add("carrier", carrier)
            .add("domain", call.request().url().n())
    }

    fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?, protocol: Protocol?) {
        logger.log(TAG, "connectEnd ${call.request().url()}")
        // protocol is nullable, so a null protocol is recorded as the text "null".
        protocolName = protocol.toString()
        // Measured from connectStartTime, which keeps the start of the first attempt, so after
        // failed attempts the duration covers them all. Example: the first attempt starts at 1000
        // and a retry succeeds at 1400, giving 400.
        connectTime = SystemClock.uptimeMillis() - connectStartTime
        connectTimes.add(connectTime)
        totalConnCount++
        currentConnection?.let {
            it.setConnectTime(connectTime)
            it.setConnected(true)
            it.setFailCount(streamFailCount)
        }
        currentCallStat?.let {
            // Failed attempts of this stream plus the successful one; two failures and then a
            // success gives 3.
            it.setAttemptCount(streamFailCount + 1)
        }
        currentAttempt?.let {
            // The time for each attempt is measured from that attempt's own socket start.
            var time = SystemClock.uptimeMillis() - connectSocketStartTime
            it.setConnectTime(time)
        }
    }

    fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?, protocol: Protocol?, ioe: IOException) {
        logger.log(TAG, "connectFailed ${call.request().url()} ex ${ioe.toLogString()}")
        // A null protocol keeps the name set by an earlier callback.
        protocol?.let {
            protocolName = it.toString()
        }
        // Both totals grow here; totalConnCount also grows in connectEnd, so it counts every
        // attempt.
        streamFailCount++
        totalFailedIpCount++
        totalConnCount++
        currentAttempt?.let {
            var time = SystemClock.uptimeMillis() - connectSocketStartTime
            it.setConnectTime(time)
            it.setSuccess(false)
            it.setExceptionName(ioe::class.java.name)
            it.setExceptionMessage(ioe.message)
            it.setCauseName(ioe.cause?.javaClass?.name)
            it.setCauseMessage(ioe.cause?.message)
            // stage still holds the last phase started, such as socket connect or TLS, which
            // records where the attempt failed.
            it.setStage(stage)
        }
        currentCallStat?.let {
            // After the increment, this equals the number of attempts failed so far in this
            // stream, for example 2 after the second failure.
            it.setAttemptCount(streamFailCount)
        }
        currentConnection?.let {
            it.setConnected(false)
            it.setFailCount(streamFailCount)
        }
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        logger.log(TAG, "connectionAcquired ${call.request().url()}")
        // Calling toString on a null chain gives the text "null" when the route or address is
        // missing.
        destIp = connection.route()?.socketAddress()?.address?.hostAddress.toString()
        protocolName = connection.protocol().toString()
        // Only Http3Connection provides getRtt2, and its result is added as rtt_cost.
        if (connection is Http3Connection) {
            var rtt = connection.getRtt2()
            statEvent.add("rtt_cost", rtt.toString())
            logger.log(TAG, "quicRtt= $rtt")
        }
        // A pooled connection reaches this point without connectStart, so the stat keeps the reuse
        // flag that newStream set.
        currentConnection?.let {
            it.setIp(destIp)
            it.setConnected(true)
        }
        currentCallStat?.let {
            it.setIp(destIp)
        }
    }

    fun connectionReleased(call: Call, connection: Connection) {
        logger.log(TAG, "connectionReleased ${call.request().url()}")
    }

    fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        logger.log(TAG, "connectSocketEnd ${call.request().url()}")
    }

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        logger.log(TAG, "connectStart ${call.request().url()}")
        // Falls back to hostString when the address is not resolved.
        destIp = inetSocketAddress.address?.hostAddress ?: inetSocketAddress.hostString
        connectSocketStartTime = SystemClock.uptimeMillis()
        // Set only once per helper, so connectTime in connectEnd spans all attempts;
        // connectSocketStartTime is reset on every attempt.
        if (connectStartTime == 0L) {
            connectStartTime = connectSocketStartTime
        }
        currentConnection?.let {
            it.setIp(destIp)
            // Reaching connectStart means a new connection is being made, so the reuse flag set by
            // newStream is cleared.
            it.setReuse(false)
            // Each attempt gets its own ConnectAttempt, which connectEnd or connectFailed then
            // completes through currentAttempt.
            var connectAttempt = ConnectAttempt()
            if (isRace) {
                connectAttempt.setRaceConfig(raceConfig)
            }
            it.connectAttempts().add(connectAttempt)
            currentAttempt = connectAttempt
        }
        currentCallStat?.let {
            it.setIp(destIp)
        }
        // Records the phase so connectFailed can tag the attempt with it.
        stage = CallStage.SOKCET_CONNECT.value()
    }

    fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        logger.log(TAG, "dnsEnd ${call.request().url()}")
        // Only the latest lookup duration is kept; there is no list for DNS.
        dnsTime = SystemClock.uptimeMillis() - dnsStartTime
    }

    fun dnsStart(call: Call, domainName: String) {
        logger.log(TAG, "dnsStart ${call.request().url()}")
        dnsStartTime = SystemClock.uptimeMillis()
        stage = CallStage.NDS.value()
    }

    fun newStream(call: Call) {
        logger.log(TAG, "newSteam:${call.request().url()}")
        // Every stream, first or retry, raises retryCount and restarts streamStartTime, which
        // callEnd and callFailed use for the last CallStat.
        retryCount++
        streamStartTime = SystemClock.uptimeMillis()
        // Failure counts are kept per stream, so the attempt count starts over here.
        streamFailCount = 0
        var callStat = CallStat()
        callStats.add(callStat)
        currentCallStat = callStat

        var connectionStat = ConnectionStat()
        connectionStat.setCarrier(carrier)
        connectionStat.setRace(false)
        // Reuse starts as true and is cleared only if connectStart runs for this stream.
        connectionStat.setReuse(true)
        connExtras.add(connectionStat)
        currentConnection = connectionStat
    }

    fun requestBodyEnd(call: Call, byteCount: Long) {
        logger.log(TAG, "requestBodyEnd ${call.request().url()}")
        writeBodyTime = SystemClock.uptimeMillis() - bodyStartTime
        writeBodyTimes.add(writeBodyTime)
        statEvent.add("request_body_size", byteCount.toString())
    }

    fun requestBodyStart(call: Call) {
        logger.log(TAG, "requestBodyStart ${call.request().url()}")
        bodyStartTime = SystemClock.uptimeMillis()
        stage = CallStage.WRITE_BODY.value()
    }

    fun requestEnd(call: Call, success: Boolean) {
        logger.log(TAG, "requestEnd ${call.request().url()}")
    }

    fun requestHeadersEnd(call: Call, request: Request) {
        logger.log(TAG, "requestHeadersEnd ${call.request().url()}")
        writeHeaderTime = SystemClock.uptimeMillis() - headersStartTime
        writeHeaderTimes.add(writeHeaderTime)
    }

    fun requestHeadersStart(call: Call) {
        logger.log(TAG, "requestHeadersStart ${call.request().url()}")
        currentCallStat?.let {
            it.setIp(destIp)
        }
        headersStartTime = SystemClock.uptimeMillis()
        stage = CallStage.WRITE_HEADER.value()
    }

    fun responseBodyEnd(call: Call, byteCount: Long) {
        logger.log(TAG, "responseBodyEnd ${call.request().url()}")
        readBodyTime = SystemClock.uptimeMillis() - responseBodyStartTime
        readBodyTimes.add(readBodyTime)
        statEvent.add("response_body_size", byteCount.toString())
    }

    fun responseBodyStart(call: Call) {
        logger.log(TAG, "responseBodyStart ${call.request().url()}")
        responseBodyStartTime = SystemClock.uptimeMillis()
        stage = CallStage.READ_BODY.value()
    }

    fun responseEnd(call: Call, success: Boolean, response: Response?) {
        logger.log(TAG, "responseEnd ${call.request().url()}")
    }

    fun responseHeadersEnd(call: Call, response: Response) {
        logger.log(TAG, "responseHeadersEnd ${call.request().url()}")
        readHeaderTime = SystemClock.uptimeMillis() - responseHeadersStartTime
        readHeaderTimes.add(readHeaderTime)
        // Returns "" when the header is absent, so X-IP-Source is always added.
        val ipSource = response.header("X-IP-Source", "")
        statEvent.add("response_code", response.code().toString())
        statEvent.add("X-IP-Source", ipSource)
    }

    fun responseHeadersStart(call: Call) {
        logger.log(TAG, "responseHeadersStart ${call.request().url()}")
        responseHeadersStartTime = SystemClock.uptimeMillis()
        // Spans from the start of writing request headers to the start of reading the response, so
        // it includes the body write and the wait for the server. Example: headers start at 2000
        // and response headers start at 2150, giving 150.
        requestTime = responseHeadersStartTime - headersStartTime
        requestTimes.add(requestTime)
        stage = CallStage.READ_HEADER.value()
    }

    fun secureConnectEnd(call: Call, handshake: Handshake?, tlsReuse: Int?) {
        logger.log(TAG, "secureConnectEnd ${call.request().url()}")
        tlsTime = SystemClock.uptimeMillis() - secureConnectStartTime
        tlsTimes.add(tlsTime)
        tlsVersion = tlsVersionName(handshake)
        // The parameter has the same name as the field, so this.tlsReuse is needed to assign the
        // field.
        this.tlsReuse = tlsReuse
    }

    fun secureConnectStart(call: Call) {
        logger.log(TAG, "secureConnectStart ${call.request().url()}")
        secureConnectStartTime = SystemClock.uptimeMillis()
        stage = CallStage.TLS_CONNECT.value()
    }
    /*************************************** 实时打点结束 ***************************************/

    fun tlsVersionName(handshake: Handshake?): String? {
        // Null when no handshake is given; otherwise the Java name of the TLS version, such as
        // TLSv1.3.
        return handshake?.tlsVersion()?.let {
            it.javaName()
        }
    }

}
