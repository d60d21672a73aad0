/*
 * Holds IPv6 switching settings. @JvmOverloads gives Java callers constructors that take only the
 * switcher flag and fill in the other fields from their defaults.
 */
package app.network3

/**
 * IPv6 配置类
 */
data class Ipv6Config @JvmOverloads constructor(
    var isUseIpv6Switcher: Boolean,
    /**
     * 切换时间
     */
    var switchTime: Long = 0L,
    /**
     * 渠道id
     */
    val channelId: String = "",

    /**
     * BUILD_NUMBER
     */
    val buildNumber: String = "",
    /**
     * 是否开启ipv6
     */
    var ipv6ConfigCode:String = "",
) {

    override fun toString(): String =
        "IPv6Config(useIpv6Switcher=$isUseIpv6Switcher$switchTime, channelId=$channelId, buildNumber=$buildNumber, ipv6ConfigCode=$ipv6ConfigCode)"
}
