// Stand-in for the account SDK's OKHttpPostRequest: a POST request of the SDK's HTTP helper, made through its builder.
package com.heytap.accountsdk.net.security.request;

public class OKHttpPostRequest extends OKHttpRequest {

    public OKHttpPostRequest(String url) {
        super(url);
    }

    public static class OKHttpPostBuilder {
    }
}
