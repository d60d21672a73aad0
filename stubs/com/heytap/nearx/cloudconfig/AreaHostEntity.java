package com.heytap.nearx.cloudconfig;

// Stand-in for the cloud-config SDK's area host entry: a domain tag (BIZ or TECH) and its host.
public class AreaHostEntity {

    private String tag;
    private String host;

    public String getTag() {
        return tag;
    }

    public String getHost() {
        return host;
    }
}
