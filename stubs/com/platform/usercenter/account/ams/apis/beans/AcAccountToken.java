// Stand-in for the account SDK's AcAccountToken: an access token and the device it was issued to.
package com.platform.usercenter.account.ams.apis.beans;

public class AcAccountToken {

    private String accessToken;
    private String deviceId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
