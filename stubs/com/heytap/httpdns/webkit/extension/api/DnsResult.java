// Stand-in for the HTTP DNS web extension's DnsResult: one resolved address of a host.
package com.heytap.httpdns.webkit.extension.api;

public class DnsResult {

    private final String host;
    private final String ip;

    public DnsResult(String host, String ip) {
        this.host = host;
        this.ip = ip;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }
}
