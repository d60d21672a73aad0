package com.heytap.nearx.cloudconfig.bean;

// Stand-in for the cloud-config SDK's config item record: a config code and its version.
public class a_2 {

    public String configCode;
    public int version;
}
