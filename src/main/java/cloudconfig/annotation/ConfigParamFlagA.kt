/*
 * Member-less marker annotation, kept at runtime, for value parameters.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigParamFlagA
