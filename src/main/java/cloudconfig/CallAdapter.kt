/*
 * An adapter's invoke turns a URL, an f_2 request and the call arguments into the caller's return
 * type, and may throw IOException; Factory builds one from a reflected type, its annotations and a
 * CloudConfigCtrl.
 */
package cloudconfig

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.f_2
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type

interface CallAdapter<ResultT : Any, ReturnT> {
    @Throws(IOException::class)
    operator fun invoke(
        url: String,
        request: f_2,
        args: Array<out Any>
    ): ReturnT

    abstract class Factory {
        abstract fun create(type: Type, annotations: Array<out Annotation>?, ctrl: CloudConfigCtrl): CallAdapter<*, *>
    }
}
