// Stand-in for the network SDK's ApiEnv: which server environment the SDK talks to.
package com.heytap.httpdns.env;

public enum ApiEnv {
    RELEASE,
    TEST,
    DEV
}
