package com.oppo.upgrade.a;

import com.oppo.upgrade.model.UpgradeInfo;

// Stand-in for the older upgrade SDK's upgrade info under its short names: flag, version code and version name.
public class b_2 extends UpgradeInfo {

    public int a;
    public int b;
    public String c;

    @Override
    public String toString() {
        return "upgradeFlag=" + a + ", versionCode=" + b + ", versionName=" + c;
    }
}
