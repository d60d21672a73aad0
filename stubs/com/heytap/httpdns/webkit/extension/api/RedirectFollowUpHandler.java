// Stand-in for the HTTP DNS web extension's RedirectFollowUpHandler: the part of the DNS client that follows a web request's redirects through the DNS client.
package com.heytap.httpdns.webkit.extension.api;

public interface RedirectFollowUpHandler {
}
