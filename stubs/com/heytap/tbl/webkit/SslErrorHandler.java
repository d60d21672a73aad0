// Stand-in for the TBL web view SDK's SslErrorHandler: passes the decision on a certificate error to the platform handler.
package com.heytap.tbl.webkit;

/**
 * Decides whether a TBL {@link WebView} goes on loading a page whose certificate failed.
 */
public class SslErrorHandler {

    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
