/*
 * Redirects each request that is not marked to be ignored to the global domain held by
 * DomainManager. It first passes a string made from two parts of the request URL to
 * DomainManager.setRequestUrl. Then, if a global domain is set, it turns that domain into an
 * HttpUrl, applies parts of it to a builder started from the old URL, and proceeds. An empty or
 * null global domain leaves the request unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import java.io.IOException;

import domain.DomainManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import log.Logger2;

public class HostInterceptor extends BaseInterceptor {

    private static final String TAG = "AcIntercept.Host";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            Logger2.debug(TAG, "ignore intercept!");
            return chain.proceed(request);
        }

        String requestUrl = request.url.G() + request.url.n();
        // The URL is recorded before the domain lookup, so this happens even when no redirect
        // follows.
        DomainManager.getInstance().setRequestUrl(requestUrl);
        String globalDomain = DomainManager.getInstance().getGlobalDomain();
        if (TextUtils.isEmpty(globalDomain)) {
            Logger2.debug(TAG, "ignore intercept: global domain empty!");
            return chain.proceed(request);
        }

        Logger2.debug(TAG, "change host to : " + globalDomain);

        Request.Builder newBuilder = request.newBuilder();
        HttpUrl oldUrl = request.url();
        HttpUrl.Builder urlBuilder = oldUrl.newBuilder();

        HttpUrl newUrl = HttpUrl.s(globalDomain);
        urlBuilder.s(newUrl.G())
                .g(newUrl.n())
                .n(newUrl.B());

        return chain.proceed(newBuilder.url(urlBuilder.build()).build());
    }
}
