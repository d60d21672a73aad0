/*
 * Collects the parts of a signed request and turns them into a SignedRequest. The constructor
 * stores the app ID and key in signParams, while the setters fill the tag, the callback and two
 * lazily created maps, each returning this for chaining.
 */
package net.zenmelix;

import app.router.RouterCallback;

import java.util.HashMap;
import java.util.Map;

import sdk.SdkFacade;

public class SignedRequestBuilder extends SdkFacade.RequestBuilder {

    RouterCallback callback;

    Map<String, String> fixedParams = new HashMap<String, String>();

    /**
     * Stays null until first written. A null queryParams is replaced with an empty map at send
     * time, while a null headers map is passed on as it is.
     */
    Map<String, String> headers = null;

    Map<String, String> queryParams = null;

    Map<String, String> signParams = new HashMap<String, String>();

    String tag;

    /**
     * The app ID and key are put in before any other call, so signParams holds both "origin" and
     * "secret" from the start; SignedRequest's cache calls read them from there.
     */
    public SignedRequestBuilder(String appId, String appKey) {
        setOrigin(appId);
        setSecret(appKey);
    }

    private SdkFacade.RequestBuilder setOrigin(String appId) {
        signParams.put("origin", appId);
        return this;
    }

    private SdkFacade.RequestBuilder setSecret(String appKey) {
        signParams.put("secret", appKey);
        return this;
    }

    /**
     * Hands this builder to the new SignedRequest, which reads the values gathered so far.
     */
    @Override
    public SdkFacade.LifecycleCallbacks build() {
        return new SignedRequest(this);
    }

    @Override
    public SdkFacade.RequestBuilder addHeader(String key, String value) {
        if (queryParams == null) {
            queryParams = new HashMap<String, String>();
        }

        queryParams.put(key, value);
        return this;
    }

    @Override
    public SdkFacade.RequestBuilder putParam(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        headers.put(key, value);
        return this;
    }

    @Override
    public SdkFacade.RequestBuilder setListener(RouterCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public SdkFacade.RequestBuilder setUrl(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Only adds "sgtp" = "1" to signParams and returns this; it does not construct the request,
     * which build does.
     */
    @Override
    public SdkFacade.RequestBuilder create() {
        signParams.put("sgtp", "1");
        return this;
    }

}
