package com.oppo.upgrade.model;

// Stand-in for the older upgrade SDK's upgrade info: its upgrade flag.
public class UpgradeInfo {

    public int upgradeFlag;

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + "}";
    }
}
