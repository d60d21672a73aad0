package com.oppo.upgrade;

// Stand-in for the older upgrade SDK's check listener with empty defaults: start, result and error.
public abstract class a_2 {

    public void a(int upgradeType) {
    }

    /**
     * info is null when there is no upgrade.
     */
    public void a(int upgradeType, boolean hasNewVersion, com.oppo.upgrade.a.b_2 info) {
    }

    public void a(int upgradeType, int errorCode) {
    }
}
