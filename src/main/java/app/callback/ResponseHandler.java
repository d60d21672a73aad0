/*
 * Callback that receives an OkHttp Interceptor as its one response argument.
 */
package app.callback;

import okhttp3.Interceptor;

public interface ResponseHandler {
    void onResponse(Interceptor result);
}
