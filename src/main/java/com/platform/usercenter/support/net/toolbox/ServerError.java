/*
 * Server failure error. Only the no-argument form turns retry off; the response form stays
 * retryable.
 */
package com.platform.usercenter.support.net.toolbox;

/**
 * 描述:  服务请求异常
 */
public class ServerError extends PerformError {

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
        this.retryable = false;
    }

}
