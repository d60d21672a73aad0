package app.net2

import java.net.Inet4Address
import java.net.InetAddress

class Ipv4FirstAddressSorter : AddressSorter {
    override fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress>  {
        return inetAddresses.sortedWith(Ipv4FirstComparator)
    }

    private object Ipv4FirstComparator : Comparator<InetAddress> {
        override fun compare(ia1: InetAddress, ia2: InetAddress): Int {
            val ia1ok = ia1 is Inet4Address && !ia1.isLoopbackAddress
            val ia2ok = ia2 is Inet4Address && !ia2.isLoopbackAddress
            // Only non-loopback IPv4 counts as preferred, so loopback IPv4 ranks with IPv6.
            // sortedWith returns a new list and leaves the input untouched.
            return if (ia1ok == ia2ok) 0 else if (ia1ok) -1 else 1
        }
    }
}
