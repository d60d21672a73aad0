package com.heytap.nearx.cloudconfig.api;

// Stand-in for the cloud-config SDK's service areas; no area has a config server here.
public enum AreaCode {
    CN,
    SEA,
    SA,
    EU;

    /**
     * The area's config server; empty, as none is reached.
     */
    public String host() {
        return "";
    }
}
