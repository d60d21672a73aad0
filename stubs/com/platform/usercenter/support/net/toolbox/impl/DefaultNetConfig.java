// Stand-in for the account SDK network toolbox's DefaultNetConfig: the toolbox's default timeouts.
package com.platform.usercenter.support.net.toolbox.impl;

public class DefaultNetConfig {

    public long getConnectTimeoutMillis() {
        return 10_000L;
    }

    public long getReadTimeoutMillis() {
        return 15_000L;
    }
}
