package com.heytap.upgrade.c;

// Stand-in for the upgrade SDK's older upgrade info: the upgrade flag and the version code.
public class b_2 {

    public int a;
    public int b;

    @Override
    public String toString() {
        return "upgradeFlag=" + a + ", versionCode=" + b;
    }
}
