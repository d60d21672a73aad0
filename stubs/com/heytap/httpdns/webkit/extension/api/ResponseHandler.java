// Stand-in for the HTTP DNS web extension's ResponseHandler: the part of the DNS client that hands a web response back to the DNS client.
package com.heytap.httpdns.webkit.extension.api;

public interface ResponseHandler {
}
