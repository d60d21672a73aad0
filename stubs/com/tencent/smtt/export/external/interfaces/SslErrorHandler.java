// Stand-in for the X5 web view SDK's SslErrorHandler: decides whether a page with a certificate error goes on loading.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
