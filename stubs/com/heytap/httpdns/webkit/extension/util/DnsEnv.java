// Stand-in for the HTTP DNS web extension's DnsEnv: which server environment the DNS client uses.
package com.heytap.httpdns.webkit.extension.util;

public enum DnsEnv {
    RELEASE,
    TEST,
    DEV
}
