/*
 * Wraps an OkHttp Dns so that lookups go through HeyCenter, which gets the port, security flag and
 * URL set by setTarget, plus a fallback that resolves with the wrapped Dns and tags its results as
 * local. Each lookup flattens the address lists of all returned entries and records the first
 * entry's dnsType. With no HeyCenter it simply delegates. The target is mutable per-instance
 * state, so setTarget must come before lookup, and reset restores the defaults.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import com.heytap.common.util.CommonUtil
import com.heytap.httpdns.ConnectResult
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.RequestUtil
import net.EventSink
import okhttp3.Dns
import okhttp3.Request
import okhttp3.Route
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class DnsStub(
    private val center: HeyCenter?,
    val dns: Dns
) : Dns {

    /**
     * Set by lookup and put back to the local type by setTarget and reset.
     */
    var dnsType: Int = 0
        private set

    private var port: Int = 80
    private var secure = false
    private var host: String = ""

    override fun lookup(hostname: String): List<InetAddress> {
        val heyCenter = center
        if (heyCenter == null) {
            return dns.lookup(hostname)
        }
        // Each address from the wrapped Dns becomes one IpInfo whose address list holds only that
        // address, and whose domain is the original hostname, not the argument given to the
        // fallback.
        val ipInfoList = heyCenter.lookup(hostname, port, secure, host) { ho: String ->
            val rs = dns.lookup(ho)
            val infoList: MutableList<IpInfo> = arrayListOf()
            rs.forEach { ipInfo ->
                infoList.add(
                    IpInfo(
                        domain = hostname,
                        dnsType = DnsType.TYPE_LOCAL.value(),
                        inetAddress = ipInfo,
                        inetAddressList = CopyOnWriteArrayList(listOf(ipInfo))
                    )
                )
            }
            infoList
        }
        // A null or empty result yields an empty list; the wrapped Dns is not asked again here.
        if (ipInfoList.isNullOrEmpty()) {
            heyCenter.logger.debug(TAG, "hey dns lookup is empty")
            return arrayListOf()
        }
        val ipInfo = ipInfoList.firstOrNull()
        // Only the first entry decides the recorded type, even if later entries carry other types.
        dnsType = ipInfo?.dnsType ?: DnsType.TYPE_LOCAL.value()
        val addresses = mutableListOf<InetAddress>()
        // Addresses come from inetAddressList, so an entry with a null list adds nothing; entries
        // with lists of 2 and 1 addresses give 3 addresses, in order.
        ipInfoList.forEach {
            it.inetAddressList?.forEach { address ->
                addresses.add(address)
            }
        }
        return addresses
    }

    fun setTarget(port: Int, request: Request?) {
        this.port = port
        this.dnsType = DnsType.TYPE_LOCAL.value()
        if (request != null) {
            // The full URL string is stored, not just the host name.
            val host = request.url.toString()
            this.host = host
            this.secure = RequestUtil.isSecure(request)
        }
    }

    fun reset() {
        this.dnsType = DnsType.TYPE_LOCAL.value()
        this.port = 80
        this.secure = false
        this.host = ""
    }

    fun reportConnection(route: Route, result: ConnectResult) {
        val urlToProxy = route.address().url().toString()
        val addr = route.socketAddress()
        val ip = addr.address?.hostAddress ?: ""
        val port = route.d
        val center = center
        if (center == null) {
            return
        }
        // Nothing is reported when there is no HeyCenter or no EventSink component.
        val eventSink = center.getComponent(EventSink::class.java) ?: return
        eventSink.reportConnection(
            urlToProxy,
            ip,
            port,
            result.errorCode,
            result.cost,
            CommonUtil.format(result.error)
        )
    }

    companion object {
        private const val TAG = "DnsStub"
        @JvmStatic
        fun wrap(dns: Dns, center: HeyCenter?): Dns {
            // An existing stub is unwrapped to its inner Dns so stubs do not nest; its target
            // state is not carried over.
            return if (dns is DnsStub) {
                DnsStub(center, dns.dns)
            } else {
                DnsStub(center, dns)
            }
        }
    }

}
