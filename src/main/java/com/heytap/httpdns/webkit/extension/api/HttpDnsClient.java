/*
 * Entry point for HTTP DNS lookups. init passes a Runnable to execute on HeyCenter.k.b(), and that
 * task builds a HeyCenter from the context and config, then reports a ready client or a failure to
 * the callback. Each client wraps one HeyCenter shared by its resolver and its header, redirect
 * and response helpers, and resolve forwards hostnames to that resolver.
 */
package com.heytap.httpdns.webkit.extension.api;

import android.content.Context;

import app.httpdns.HttpDnsFacade;
import com.heytap.nearx.taphttp.core.HeyCenter;

import java.util.List;

public class HttpDnsClient {
    private final HeyCenter center;
    private final Dns dns;
    private final HeaderInterceptor headerInterceptor;
    private final RedirectFollowUpHandler redirectHandler;
    private final ResponseHandler responseHandler;

    public static void init(final Context context, final DnsConfig config, final InitCallback callback) {

        HeyCenter.k.b().execute(new Runnable() {
            @Override
            public void run() {
                HeyCenter center = HttpDnsFacade.INSTANCE.buildHeyCenter(context, config);
                // A null center is reported as a failure with no client and the message "init
                // failed". Success passes the new client and an empty message.
                if (center == null) {
                    callback.onResult(false, null, "init failed");
                } else {
                    callback.onResult(true, new HttpDnsClient(center), "");
                }
            }
        });
    }

    public List<DnsResult> resolve(String hostname) {
        return dns.lookup(hostname);
    }

    private HttpDnsClient (HeyCenter center) {
        this.center = center;
        this.dns = new DnsImpl(center);
        this.headerInterceptor = new HeaderInterceptorImpl(center);
        this.redirectHandler = new RedirectFollowUpHandlerImpl(center);
        this.responseHandler = new ResponseHandlerImpl(center);
    }
}
