// Stand-in for the account network library's AppEnv: the environment the host app runs in.
package com.platform.account.net.app;

public enum AppEnv {
    RELEASE,
    DEV
}
