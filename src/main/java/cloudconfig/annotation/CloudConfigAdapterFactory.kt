/*
 * Contract for reflection-driven adapter creation: supportsAnnotation says whether a method
 * annotation is handled, and createAdapter builds an a_2 from a Method, a field number, its type
 * and annotations, and the method annotation, or returns null.
 */
package cloudconfig.annotation

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.proxy.a_2
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

interface CloudConfigAdapterFactory {
    fun <T> createAdapter(
        innnerCcInstance: CloudConfigCtrl,
        method: Method,
        fieldNum: Int,
        fieldType: Type,
        fieldAnnotations: Array<Annotation>,
        methodAnnotation: Annotation
    ): a_2<T>?
    fun supportsAnnotation(methodAnnotation: Annotation): Boolean
}
