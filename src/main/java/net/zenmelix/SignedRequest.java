/*
 * Passes the builder to its superclass, then hands the inherited tag, maps and callback to the
 * engine senders. launch sends them with executeGet and prepare with executePost. Each first
 * replaces a null queryParams with an empty map, so the sender always gets a map. cleanCache and
 * queryCacheSize pass only the callback plus the "origin" and "secret" values from signParams.
 */
package net.zenmelix;

import android.content.Context;

import java.util.HashMap;

import requester.EngineCacheRequester;
import requester.EngineRequestSender;

public class SignedRequest extends BaseSignedRequest {
    SignedRequest(SignedRequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public void launch(Context context) {
        if (queryParams == null) {
            queryParams = new HashMap<>(1);
        }
        EngineRequestSender.executeGet(context, tag, fixedParams, signParams, headers, queryParams, callback);
    }

    @Override
    public void prepare(Context context) {
        if (queryParams == null) {
            queryParams = new HashMap<>(1);
        }
        EngineRequestSender.executePost(context, tag, fixedParams, signParams, headers, queryParams, callback);
    }

    @Override
    public void cleanCache(Context context) {
        EngineCacheRequester.requestSecure(context, callback, signParams.get("origin"), signParams.get("secret"));
    }

    @Override
    public void queryCacheSize(Context context) {
        EngineCacheRequester.requestSecureAlt(context, callback, signParams.get("origin"), signParams.get("secret"));
    }
}
