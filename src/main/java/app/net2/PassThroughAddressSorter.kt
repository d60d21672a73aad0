/*
 * Returns the given list itself, unchanged; the factory's default for unrecognised strategies.
 */
package app.net2

import java.net.InetAddress

class PassThroughAddressSorter : AddressSorter {
    override fun orderAddresses(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses
    }
}
