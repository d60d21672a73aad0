package net.zenmelix;

import java.util.Map;

import app.router.RouterCallback;
import sdk.SdkFacade;

/**
 * A request to the game engine as its builder left it: the callback, the signing data, the
 * params and headers, and the tag (the address inside the engine).
 */
public abstract class BaseSignedRequest extends SdkFacade.LifecycleCallbacks {
    protected RouterCallback callback;
    protected Map<String, String> fixedParams;
    protected Map<String, String> headers;
    protected Map<String, String> queryParams;
    protected Map<String, String> signParams;
    protected String tag;

    protected BaseSignedRequest(SignedRequestBuilder builder) {
        callback = builder.callback;
        fixedParams = builder.fixedParams;
        headers = builder.headers;
        queryParams = builder.queryParams;
        signParams = builder.signParams;
        tag = builder.tag;
    }
}
