/*
 * Declares a source whose readBytes() returns its bytes or throws IOException.
 */
package cloudconfig

import java.io.IOException

interface ByteSource {
    @Throws(IOException::class)
    fun readBytes(): ByteArray
}
