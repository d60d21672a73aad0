/*
 * Runtime field annotation holding an integer index that is zero when omitted.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index:Int=0)
