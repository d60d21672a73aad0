package com.heytap.upgrade;

import java.io.File;

// Stand-in for the upgrade SDK's download listener with empty defaults: progress, start, pause, success, failure and cancel.
public abstract class c_2 {

    public void a(int progress, long downloadedSize) {
    }

    public void a() {
    }

    public void b() {
    }

    public void a(File file) {
    }

    public void a(int reason) {
    }

    public void a(com.heytap.upgrade.c.b_2 upgradeInfo) {
    }
}
