package com.heytap.nearx.cloudconfig.impl;

import android.content.Context;

import com.heytap.nearx.cloudconfig.bean.b_2;

// Stand-in for the cloud-config SDK's database store of one config.
public class EntityDBProvider {

    private final b_2 configTrace;

    public EntityDBProvider(Context context, b_2 configTrace) {
        this.configTrace = configTrace;
    }
}
