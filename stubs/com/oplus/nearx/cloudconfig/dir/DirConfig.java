package com.oplus.nearx.cloudconfig.dir;

// Stand-in for the cloud-config SDK's directory settings: when configs update (-2 not yet downloaded, 0 any network, 1 Wi-Fi only).
public class DirConfig {

    private volatile int networkUpdateType = -2;

    public int getNetworkUpdateType() {
        return networkUpdateType;
    }

    public void setNetworkUpdateType(int networkUpdateType) {
        this.networkUpdateType = networkUpdateType;
    }
}
