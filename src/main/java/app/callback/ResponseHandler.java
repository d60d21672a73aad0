package app.callback;

import okhttp3.u_2;

/**
 * Callback that receives a single result object once a response arrives.
 */
public interface ResponseHandler {
    void onResponse(u_2 result);
}
