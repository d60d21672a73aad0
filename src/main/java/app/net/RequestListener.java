/*
 * Hooks called before a request and after it, with the response or exception.
 */
package app.net;

import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

public interface RequestListener {
    void preIntercept(Request request);

    void afterIntercept(Request request, NetworkResponse networkResponse, Exception exception);
}
