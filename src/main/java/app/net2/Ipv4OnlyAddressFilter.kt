package app.net2

import java.net.Inet4Address
import java.net.InetAddress

class Ipv4OnlyAddressFilter : AddressSorter {
    override fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        val mutableList = ArrayList<InetAddress>()
        for (ia in inetAddresses) {
            // Loopback IPv4 is dropped too; if nothing qualifies the result is an empty list.
            val iaOk = ia is Inet4Address && !ia.isLoopbackAddress
            if (iaOk) {
                mutableList.add(ia)
            }
        }
        return mutableList
    }
}
