/*
 * Converts one value type to another, possibly to null or failing with IOException; the base
 * Factory offers no converter and returns null for every type pair.
 */
package cloudconfig

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import java.io.IOException
import java.lang.reflect.Type

interface Converter<F : Any, T : Any> {
    @Throws(IOException::class)
    fun convert(value: F): T?

    open class Factory {
        open fun <In : Any, Out : Any> converterFor(
            retrofit: CloudConfigCtrl,
            inType: Type,
            outType: Type
        ): Converter<In, Out>? {
            return null
        }
    }

    open class ConverterDefaults {

    }
}
