package com.oplus.pay.opensdk.model.request;

// Stand-in for the pay SDK's request base: the time the request was made.
public abstract class BaseRequest {

    protected final long timestamp = System.currentTimeMillis();
}
