/*
 * A DNS interceptor reads the chain's request and returns a response, either directly or by
 * passing a request onward through proceed.
 */
package dns.lookup

import app.dns.DnsRequest
import app.dns.DnsResponse
import java.net.UnknownHostException

interface DnsInterceptor {
    @Throws(UnknownHostException::class)
    fun intercept(chain: Chain): DnsResponse

    interface Chain {
        fun request(): DnsRequest
        fun proceed(request: DnsRequest): DnsResponse
    }
}
