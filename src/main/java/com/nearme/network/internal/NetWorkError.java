/*
 * An exception for a failed network call that can carry the server response. The error code starts
 * at -1; it is copied from a wrapped BaseDALException, and a non-null response then overrides it
 * with the response code. getMessage builds its text from the response when nothing is wrapped.
 */
package com.nearme.network.internal;

import com.nearme.network.exception.BaseDALException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetWorkError extends BaseDALException {
    private NetworkResponse networkResponse;

    private int errorCode = -1;

    public NetWorkError(NetworkResponse response) {
        if (null != response) {
            networkResponse = response;
            errorCode = response.getCode();
        }
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 返回异常的描述，这里我们详细解析服务器返回的的异常日志
     */
    @Override
    public String getMessage() {
        if (mThrowable == null) {
            try {
                if (networkResponse != null && networkResponse.getData() != null) {
                    // The code and UTF-8 body are joined with no separator; for example, code 500
                    // with body "busy" gives "network error#responseCode:500busy".
                    return "network error#responseCode:" + networkResponse.getCode() + new String(networkResponse.getData(),
                            StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is reached when a throwable is wrapped, when there is no response or body, or when
        // reading the body threw.
        return super.getMessage();
    }

    public int getResponseCode() {
        return getErrorCode();
    }

    public final Map<String, String> getResponseHeaders() {
        return networkResponse.headers();
    }

    public NetWorkError(Throwable t) {
        super(t);
        if (t instanceof BaseDALException) {
            errorCode = ((BaseDALException) t).getErrorCode();
        }
    }

    /**
     * Going through this(t) first lets a supplied response override the code taken from the
     * wrapped exception.
     */
    public NetWorkError(Throwable t, NetworkResponse response) {
        this(t);
        if (null != response) {
            networkResponse = response;
            errorCode = response.getCode();
        }
    }

}
