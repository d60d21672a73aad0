/*
 * Holds a cloud config string at field index 1; getValue logs it and returns an empty string when
 * it is empty or null.
 */
package app.cloudconfig

import android.text.TextUtils
import cloudconfig.annotation.FieldIndex
import log.Logger2

class CloudConfigEntry {

    @FieldIndex(index = 1)
    private var value: String = ""

    fun getValue(): String {
        Logger2.debug("CloudConfig", "CloudConfigEntity value $value")
        return if (TextUtils.isEmpty(value)) "" else value
    }
}
