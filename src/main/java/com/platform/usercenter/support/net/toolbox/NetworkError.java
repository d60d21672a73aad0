/*
 * Error for a weak or missing network. It can optionally wrap an underlying throwable and never
 * carries a response.
 */
package com.platform.usercenter.support.net.toolbox;

/**
 * 描述: 网络信号弱 or 无网络
 */
public class NetworkError extends PerformError {

    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
