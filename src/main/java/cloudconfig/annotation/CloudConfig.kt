/*
 * Runtime-visible class annotation carrying a configCode string and an integer type, both readable
 * through reflection.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CloudConfig(val configCode: String = "", val type: Int = 0)
