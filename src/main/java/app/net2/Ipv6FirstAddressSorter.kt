package app.net2

import java.net.Inet6Address
import java.net.InetAddress

class Ipv6FirstAddressSorter : AddressSorter {
    override fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(Ipv6FirstComparator)
    }

    private object Ipv6FirstComparator : Comparator<InetAddress> {
        override fun compare(ia1: InetAddress, ia2: InetAddress): Int {
            val ia1ok = ia1 is Inet6Address && !ia1.isLoopbackAddress
            val ia2ok = ia2 is Inet6Address && !ia2.isLoopbackAddress
            // Only non-loopback IPv6 counts as preferred, so loopback IPv6 ranks with IPv4.
            // sortedWith returns a new list and leaves the input untouched.
            return if (ia1ok == ia2ok) 0 else if (ia1ok) -1 else 1
        }
    }
}
