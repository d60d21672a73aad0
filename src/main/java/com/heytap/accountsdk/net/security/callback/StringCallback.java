/*
 * Callback whose parsed result is the whole response body read as a String.
 */
package com.heytap.accountsdk.net.security.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, String url) throws Exception {
        return response.body().string();
    }
}
