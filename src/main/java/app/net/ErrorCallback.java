/*
 * Receives a failed request and its exception, and may rethrow a BaseDALException.
 */
package app.net;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;

public interface ErrorCallback {
    void onRequestError(Request request, BaseDALException error) throws BaseDALException;
}
