package country.annotation

/**
 * 该注解用于获取model中国家码
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class CountryCode(
    val fieldName: String = "countryCode"
)
