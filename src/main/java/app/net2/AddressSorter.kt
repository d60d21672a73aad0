/*
 * Strategy for ordering or filtering resolved addresses; the factory maps an exact, case-sensitive
 * strategy string to one of four sorters or filters, and any other string to pass-through.
 */
package app.net2

import java.net.InetAddress

interface AddressSorter {
    fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress>

    object AddressSorterFactory {
        fun ofStrategy(strategy: String): AddressSorter {
            return when (strategy) {
                "ipv6_first" -> Ipv6FirstAddressSorter()
                "ipv4_only" -> Ipv4OnlyAddressFilter()
                "ipv6_only" -> Ipv6OnlyAddressFilter()
                "ipv4_first" -> Ipv4FirstAddressSorter()
                else -> PassThroughAddressSorter()
            }
        }
    }
}
