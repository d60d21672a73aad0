/*
 * Value-parameter marker annotation without members, visible through reflection.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigParamFlagC
