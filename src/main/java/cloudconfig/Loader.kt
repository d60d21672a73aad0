/*
 * Produces a non-null result through load(), which may throw IOException.
 */
package cloudconfig

import java.io.IOException

interface Loader <In, Out : Any>{
    @Throws(IOException::class)
    fun load(): Out

}
