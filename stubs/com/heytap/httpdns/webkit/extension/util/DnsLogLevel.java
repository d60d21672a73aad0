// Stand-in for the HTTP DNS web extension's DnsLogLevel: how much the DNS client logs.
package com.heytap.httpdns.webkit.extension.util;

public enum DnsLogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
