/*
 * Holds a cloud config value at field index 1 and maps it to 1, 0, or -1 for anything else.
 */
package app.cloudconfig

import android.text.TextUtils
import cloudconfig.annotation.FieldIndex
import log.Logger2

class CacheExposeEntry {
    @FieldIndex(index = 1)
    private var value = "-1"

    fun getValue(): Int? {
        Logger2.debug("CloudConfig", "CacheExposeEntity value $value")
        // isDigitsOnly rejects a sign, so the default "-1" also falls through to -1.
        if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
            if (value.toInt() == 1) {
                return 1
            } else if (value.toInt() == 0) {
                return 0
            }
        }
        return -1
    }
}
