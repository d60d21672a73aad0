package com.heytap.nearx.cloudconfig.bean;

// Stand-in for the cloud-config SDK's query: the config code and the query's parameters.
public class f_2 {

    public String configCode;
    public java.util.Map<String, String> params;
}
