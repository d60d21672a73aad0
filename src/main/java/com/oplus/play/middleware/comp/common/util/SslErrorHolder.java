/*
 * Wraps a WebView SSL error and its handler. cancel, proceed and getPrimaryError use the main
 * pair, or the fallback pair when the main field is null.
 */
package com.oplus.play.middleware.comp.common.util;

import android.net.http.SslError;

import com.heytap.tbl.webkit.SslErrorHandler;

public class SslErrorHolder {
    SslError error;
    SslErrorHandler fallbackHandler;
    SslError fallbackError;
    SslErrorHandler handler;

    public SslErrorHolder(SslErrorHandler handler, SslError error) {
        this.handler = handler;
        this.error = error;
    }

    public void cancel() {
        if (this.handler != null) {
            this.handler.cancel();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.cancel();
        }
    }

    public int getPrimaryError() {
        if (this.error != null) {
            return this.error.getPrimaryError();
        }
        if (this.fallbackError != null) {
            return this.fallbackError.getPrimaryError();
        }
        // With neither error set this returns 0, which the SSL dialog shows as a not-yet-valid
        // certificate.
        return 0;
    }

    public void proceed() {
        if (this.handler != null) {
            this.handler.proceed();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.proceed();
        }
    }
}
