package com.heytap.nearx.cloudconfig;

// Stand-in for the cloud-config SDK's environments.
public enum Env {
    RELEASE,
    TEST
}
