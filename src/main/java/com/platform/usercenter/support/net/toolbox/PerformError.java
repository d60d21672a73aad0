/*
 * Base exception for request failures. It holds the failed response, which is null unless the
 * response constructor is used. It also holds a retryable flag that starts true and that
 * subclasses may clear.
 */
package com.platform.usercenter.support.net.toolbox;

/**
 * 描述：服务器错误异常  组装HTTP 相应的错误
 */
public class PerformError extends Exception {

    public final NetworkResponse networkResponse;

    /**
     * 是否需要重试
     */
    public boolean retryable = true;

    public PerformError() {
        networkResponse = null;
    }

    public PerformError(NetworkResponse response) {
        networkResponse = response;
    }

    public PerformError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
