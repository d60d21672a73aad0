package route

import android.os.Build
import android.util.Base64

/**
 * Joins the route fields with U+0001 separators and Base64-encodes the UTF-8 bytes without line wraps.
 */
object RouteDataEncoder {
    @JvmStatic
    fun encodeRouteData(id: String, source: String, type: String, extra: String): String {
        // Field order is fixed: version "1", type, id, device model, brand, source, extra.
        val data = "1" + "\u0001" + type + "\u0001" + id + "\u0001" + Build.MODEL + "\u0001" + Build.BRAND + "\u0001" + source + "\u0001" + extra
        // toByteArray uses UTF-8 by default; NO_WRAP keeps the result on one line.
        return Base64.encode(data.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8)
    }
}
