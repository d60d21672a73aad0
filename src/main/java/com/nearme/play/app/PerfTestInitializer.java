package com.nearme.play.app;

import com.oapm.perftest.PerfTest;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppInfoUtil;

import app.permission.PermissionStore;

/**
 * Starts performance monitoring only when the internet permission has been granted. Otherwise
 * nothing is initialised.
 */
public class PerfTestInitializer {
    public void initPerfTest() {
        if (PermissionStore.getInstance().getInternetPermission()) {
            PerfTest.setNetRequestEnable(true);
            PerfTest.initOApm(BaseApp.getInstance(), String.valueOf(AppInfoUtil.getVersionCode()), "", "CN", 0);
        }
    }
}
