/*
 * Protostuff request for an Agora token under tags 1 to 7. It holds a signature with its nonce and
 * timestamp, plus the channel, the Agora app id, the package and an existing main-channel token.
 * It only holds data, and the getters and setters read and write the fields directly.
 */
package com.heytap.instant.game.web.proto.agora;

import io.protostuff.Tag;

/*
* 生成agora token的请求
* **/
public class AgoraTokenReq {
    /*
    * 验签
    * **/
    @Tag(value = 1)
    private String signature;

    /*
    * 主频道token
    * **/
    @Tag(value = 2)
    private String token;

    /*
    * 随机串
    * **/
    @Tag(value = 3)
    private String nonceStr;

    /*
    * 时间戳
    * */
    @Tag(value = 4)
    private long timeStamp;

    /*
    * 频道名称
    * */
    @Tag(value = 5)
    private String channelName;

    /*
    * 声网appId
    * */
    @Tag(value = 6)
    private String appId;

    /*
    * 包名
    * */
    @Tag(value = 7)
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

    /**
     * timeStamp is a primitive long, so an absent value reads as 0 rather than null.
     */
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

    /**
     * This token is an input value of the request, separate from the token returned in
     * AgoraTokenRsp.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
