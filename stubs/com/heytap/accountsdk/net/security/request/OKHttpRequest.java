// Stand-in for the account SDK's OKHttpRequest: a request of the SDK's HTTP helper.
package com.heytap.accountsdk.net.security.request;

public class OKHttpRequest {

    private final String url;

    public OKHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
