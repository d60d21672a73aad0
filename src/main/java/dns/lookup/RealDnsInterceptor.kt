/*
 * Resolves a DNS request either through the rest of the chain or through a supplied local lookup
 * function. intercept goes straight to the local lookup when the chain is a LocalFallbackChain
 * whose shouldFallback returns true. It also falls back when the chained response has no IPs or
 * fails isValid. Otherwise it returns a copy of the chained response with code 100.
 */
package dns.lookup

import app.dns.DnsRequest
import app.dns.DnsResponse
import app.telemetry.HeyLogger
import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException

class RealDnsInterceptor(
    private val lookup: (host: String) -> List<IpInfo>,
    private val logger: HeyLogger?
) : DnsInterceptor {

    companion object {
        private const val TAG = "RealDnsInterceptor"
    }

    /**
     * Copies each looked-up IpInfo into a new one carrying the request host and the local type,
     * keeping its address fields, then marks the whole result with code 101.
     */
    private fun fallbackLookup(request: DnsRequest): DnsResponse {
        logger?.log(TAG, "start use default local dns lookup ${request.dnsIndex.host}")
        val response = DnsResponse.Builder(request)
        return lookup(request.dnsIndex.host)
            .map {
                IpInfo(
                    host = request.dnsIndex.host,
                    type = DnsType.TYPE_LOCAL.value(),
                    ip = it.ip
                ).apply {
                    inetAddress = it.inetAddress
                    inetAddressList = it.inetAddressList
                    logger?.log(TAG, "use default local dns lookup ${this.host}:$this")
                }
            }
            .toList()
            .let {
                response
                    .setIps(it)
                    .setCode(101)
                    .build()
            }
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: DnsInterceptor.Chain): DnsResponse {
        val request = chain.request()
        return if (chain is LocalFallbackChain && chain.shouldFallback()) {
            fallbackLookup(request)
        } else {
            val response = chain.proceed(request)
            val ips = response.ips
            // A null IP list, an empty one, or a response that fails isValid all take the same
            // local path.
            if (ips.isNullOrEmpty() || !response.isValid()) {
                fallbackLookup(request)
            } else {
                response.newBuilder().setCode(100).build()
            }
        }
    }

}
