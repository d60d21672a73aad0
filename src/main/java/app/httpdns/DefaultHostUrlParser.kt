/*
 * Registers a host check and URL parser with the DNS layer. A host counts as supported only when
 * it is a literal IP address. Any URL is split into its Uri parts.
 */
package app.httpdns

import android.net.Uri
import app.dns.ParsedUri
import net.ProviderRegistry
import java.util.regex.Pattern

/**
 * http dns默认注册
 */
class DefaultHostUrlParser : ProviderRegistry {
    // IP正则
    private val ipPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")
    override fun isSupported(host: String): Boolean {
        return ipPattern.matcher(host).matches()
    }

    /**
     * Copies each parsed Uri component into ParsedUri, where a missing port is -1. Any exception
     * during parsing makes this return null instead of throwing.
     */
    override fun getProvider(url: String): ParsedUri? {
        return try {
            val u = Uri.parse(url)
            ParsedUri(
                u.scheme,
                u.userInfo,
                u.authority,
                u.host,
                u.port,
                u.pathSegments,
                u.query,
                u.fragment,
                u.toString()
            )
        } catch (e: Exception) {
            null
        }
    }
}
