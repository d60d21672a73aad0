/*
 * Keeps only non-loopback IPv6 addresses, in input order, in a new list; loopback ::1 and every
 * IPv4 entry are dropped, so the result may be empty.
 */
package app.net2

import java.net.Inet6Address
import java.net.InetAddress

class Ipv6OnlyAddressFilter : AddressSorter {
    override fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        val mutableList = ArrayList<InetAddress>()
        for (ia in inetAddresses) {
            val iaOk = ia is Inet6Address && !ia.isLoopbackAddress
            if (iaOk) {
                mutableList.add(ia)
            }
        }
        return mutableList
    }
}
