package app.httpdns

object HttpDnsVersion {
    fun getUserAgent(): String {
        val builder = StringBuilder()
        return builder
            .append("dns")
            .append("/")
            .append("3.12.12.236")
            .toString()
    }
}
