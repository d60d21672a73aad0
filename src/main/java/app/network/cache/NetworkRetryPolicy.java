/*
 * Handles a request error by either rethrowing it or rewriting the request and returning normally.
 * Each instance allows at most one normal return: the counter starts at 1 and is compared with a
 * maximum of 1 before being incremented, so every call after the first rethrows. The first call
 * also rethrows for a null request, an image URL, a cause outside the listed I/O and timeout
 * types, or a host that is not an IP literal.
 */
package app.network.cache;

import android.text.TextUtils;

import app.net.ErrorCallback;
import app.network2.AddressReporter;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

import com.heytap.common.util.IpUtil;

import log.Logger2;

public class NetworkRetryPolicy implements ErrorCallback {
    private int retryCounter;
    private final int maxRetryCount = 1;

    public NetworkRetryPolicy() {
        this.retryCounter = 1;
    }

    @Override
    public void onRequestError(final Request r, final BaseDALException e) throws BaseDALException {
        // The counter is increased even when a later check rethrows, so the first call uses up the
        // one allowed retry whatever its outcome.
        if (retryCounter++ > maxRetryCount) throw e;

        if (r == null) throw e;

        // The pattern must match the whole URL, so an image URL followed by a query string does
        // not match and is not rethrown here.
        if (r.getUrl().matches("https?://.+\\.(jpg|gif|png|JPG|webp|PNG)")) throw e;

        Throwable cause = e.getCause();
        // Most listed types are IOException subclasses, so in effect the check accepts an
        // IOException or a TimeoutException.
        if (cause instanceof IOException || cause instanceof ConnectException ||
                cause instanceof SocketException || cause instanceof FileNotFoundException ||
                cause instanceof SocketTimeoutException || cause instanceof TimeoutException ||
                cause instanceof UnknownHostException || cause instanceof ProtocolException ||
                cause instanceof HttpRetryException || cause instanceof SSLException ||
                cause instanceof SSLHandshakeException || cause instanceof SSLProtocolException) {
            String hostName = AddressReporter.extractHost(r.getUrl());
            // Without a recorded IP address for the host there is nothing to retry with, so the
            // error is rethrown.
            if (TextUtils.isEmpty(hostName) || !IpUtil.isIp(hostName)) throw e;
            // The request is rewritten with the extracted host, which has already passed the IP
            // check above.
            r.replaceHostWithIp(hostName);
            Logger2.log("NetWork", "default retry : " + r.getUrl() + "#" + hostName);
            return;
        }

        // Causes outside the listed types, including a null cause, always propagate unchanged.
        throw e;
    }

}
