// Stand-in for the account SDK's OKHttpRequestCall: a request of the SDK's HTTP helper with the OkHttp call that sends it.
package com.heytap.accountsdk.net.security.request;

import okhttp3.Call;

public class OKHttpRequestCall {

    private final OKHttpRequest okHttpRequest;
    private final Call call;

    public OKHttpRequestCall(OKHttpRequest okHttpRequest, Call call) {
        this.okHttpRequest = okHttpRequest;
        this.call = call;
    }

    public OKHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public Call getCall() {
        return call;
    }
}
