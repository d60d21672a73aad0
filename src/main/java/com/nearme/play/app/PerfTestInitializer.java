/*
 * Starts PerfTest with network requests enabled, but only when the stored internet permission flag
 * is set; otherwise it does nothing.
 */
package com.nearme.play.app;

import com.oapm.perftest.PerfTest;
import com.nearme.play.app.BaseApp;

import ability.AbilityUtil;

import app.permission.PermissionStore;

public class PerfTestInitializer {
    public void initPerfTest() {
        if (PermissionStore.getInstance().getInternetPermission()) {
            PerfTest.setNetRequestEnable(true);
            PerfTest.initOApm(BaseApp.getInstance(), String.valueOf(AbilityUtil.getVersionCode()), "", "CN", 0);
        }
    }
}
