/*
 * Runtime annotation for value parameters that carries a single fieldName string.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigFieldName(val fieldName: String = "")
