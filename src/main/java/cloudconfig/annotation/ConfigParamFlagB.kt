/*
 * Runtime-retained marker with no members, applicable to value parameters.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigParamFlagB
