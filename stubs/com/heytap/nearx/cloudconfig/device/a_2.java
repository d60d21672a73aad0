package com.heytap.nearx.cloudconfig.device;

// Stand-in for the cloud-config SDK's app device info: device id, channel, region and version code.
public class a_2 {

    private final String deviceId;
    private final String channelCode;
    private final String region;
    private final int versionCode;

    public a_2(String deviceId, String channelCode, String region, int versionCode) {
        this.deviceId = deviceId;
        this.channelCode = channelCode;
        this.region = region;
        this.versionCode = versionCode;
    }
}
