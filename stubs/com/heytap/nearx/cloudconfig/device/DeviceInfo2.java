package com.heytap.nearx.cloudconfig.device;

// Stand-in for the cloud-config SDK's device info: channel, build number and region.
public class DeviceInfo2 {

    private final String channelId;
    private final String builderNum;
    private final String region;

    public DeviceInfo2(String channelId, String builderNum, String region) {
        this.channelId = channelId;
        this.builderNum = builderNum;
        this.region = region;
    }
}
