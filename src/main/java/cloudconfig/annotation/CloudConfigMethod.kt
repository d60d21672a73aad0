/*
 * Runtime function annotation holding a configId string and a nonull flag that is false unless
 * set.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class CloudConfigMethod(val configId: String = "",val nonull:Boolean=false)
