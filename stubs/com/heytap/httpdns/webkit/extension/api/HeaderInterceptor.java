// Stand-in for the HTTP DNS web extension's HeaderInterceptor: the part of the DNS client that adds the DNS client's headers to a web request.
package com.heytap.httpdns.webkit.extension.api;

public interface HeaderInterceptor {
}
