/*
 * getUserAgent reads userAgent from center.g's UserAgentProvider result, giving null if either is
 * null; setDefaultUserAgent gives o a provider fixed to agent.
 */
package net

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * 读取已注册的默认 User-Agent
 */
fun getUserAgent(center: HeyCenter?): String? {
    var userAgent: String? = null
    if (center != null) {
        userAgent = center.g(UserAgentProvider::class.java)?.userAgent
    }
    return userAgent
}

fun HeyCenter.setDefaultUserAgent(agent: String) {
    o(UserAgentProvider::class.java, object : UserAgentProvider {
        override val userAgent: String
            get() = agent
    })
}
