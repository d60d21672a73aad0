package com.heytap.nearx.cloudconfig.impl;

import com.heytap.nearx.cloudconfig.bean.b_2;

// Stand-in for the cloud-config SDK's plugin store of one config.
public class f_2 {

    private final b_2 configTrace;

    public f_2(b_2 configTrace) {
        this.configTrace = configTrace;
    }
}
