/*
 * Builds the fixed HTTP DNS user agent: the dns prefix, a slash, then the version.
 */
package app.httpdns

object HttpDnsVersion {
    fun getUserAgent(): String {
        return StringBuilder()
            .append("dns")
            .append("/")
            .append("3.12.12.236")
            .toString()
    }
}
