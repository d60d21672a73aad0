// Stand-in for the HTTP DNS SDK's IpInfo (the SDK's addition to OkHttp, not in OkHttp 3.14.9): one resolved address of a host with its DNS facts.
package okhttp3.httpdns

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

data class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0L,
    var carrier: String = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    var dnUnitSet: String = "",
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String = "",
    var expire: Long = 0L,
    var inetAddress: InetAddress? = null,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
)
