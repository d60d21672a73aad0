// Stand-in for the account SDK's HTTP Callback: receives a request's parsed result on the main thread; it is also the OkHttp callback the request is enqueued with.
package com.heytap.accountsdk.net.security.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> implements okhttp3.Callback {

    /**
     * Used when the caller passes no callback: ignores every result.
     */
    public static final Callback CALLBACK_DEFAULT = new Callback() {
    };

    /**
     * Whether the response counts as a success; by default any 2xx code.
     */
    public boolean validateReponse(Response response, String url) {
        return response.isSuccessful();
    }

    /**
     * Turns the response into the result; subclasses parse it, the default has none.
     */
    public T parseNetworkResponse(Response response, String url) throws Exception {
        return null;
    }

    public void onError(Call call, Exception e, String url) {
    }

    public void onResponse(T response, String url) {
    }

    /**
     * Called after onError or onResponse.
     */
    public void onAfter(String url) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
    }
}
