// Stand-in for the HTTP DNS web extension's Dns: resolves a host name to its addresses.
package com.heytap.httpdns.webkit.extension.api;

import java.util.List;

public interface Dns {

    List<DnsResult> lookup(String hostname);
}
