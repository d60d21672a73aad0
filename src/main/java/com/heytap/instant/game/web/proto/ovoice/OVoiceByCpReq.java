/*
 * Holds a request made of a signature, token, nonce string, timestamp, channel name, app ID and
 * package as seven protostuff-tagged fields, exposed through plain getters and setters that check
 * nothing.
 */
package com.heytap.instant.game.web.proto.ovoice;

import io.protostuff.Tag;

public class OVoiceByCpReq {

    /**
     * Tags 1 to 7 fix each field's identity on the wire; renumbering or reusing one would make the
     * other side decode values into the wrong fields.
     */
    @Tag(1)
    private String signature;

    @Tag(2)
    private String token;

    @Tag(3)
    private String nonceStr;

    /**
     * Primitive long, so an unset timestamp reads as 0 rather than null, and a missing value
     * cannot be told apart from an explicit zero.
     */
    @Tag(4)
    private long timeStamp;

    @Tag(5)
    private String channelName;

    @Tag(6)
    private String appId;

    @Tag(7)
    private String pkg;

    public String getAppId() {
        return appId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
