/*
 * NetworkError subtype for no connection, with no cause and no response.
 */
package com.platform.usercenter.support.net.toolbox;

/**
 * 描述: 无网络
 */
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
        super();
    }
}
