// Stand-in for the account SDK's OKHttpGetRequest: a GET request of the SDK's HTTP helper, made through its builder.
package com.heytap.accountsdk.net.security.request;

public class OKHttpGetRequest extends OKHttpRequest {

    public OKHttpGetRequest(String url) {
        super(url);
    }

    public static class OKHttpGetBuilder {
    }
}
