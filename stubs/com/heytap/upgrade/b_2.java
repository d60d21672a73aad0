package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

// Stand-in for the upgrade SDK's download request: the package, its upgrade info, the listener and the progress step.
public class b_2 {

    private final String packageName;
    private final UpgradeInfo upgradeInfo;
    private final e_2 listener;
    private final long progressStep;

    public b_2(String packageName, UpgradeInfo upgradeInfo, e_2 listener, long progressStep) {
        this.packageName = packageName;
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
        this.progressStep = progressStep;
    }

    /**
     * The package name, which keys the download.
     */
    public String c() {
        return packageName;
    }

    public UpgradeInfo e() {
        return upgradeInfo;
    }

    public e_2 b() {
        return listener;
    }

    /**
     * Bytes that must arrive before progress is reported again.
     */
    public long d() {
        return progressStep;
    }
}
