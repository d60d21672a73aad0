/*
 * Returns a token with its channel name, an app ID, a free-form external map and three numeric
 * values (timeStamp, devId, gameAppId) as a protostuff message. The numeric fields are boxed Long,
 * so each reads as null when never set, and the accessors store and return values without checks.
 */
package com.heytap.instant.game.web.proto.ovoice;

import io.protostuff.Tag;

import java.util.Map;

public class OVoiceTokenRsp {

    @Tag(1)
    private String token;

    @Tag(2)
    private String channelName;

    @Tag(3)
    private String oVoiceAppId;

    /**
     * Values are typed Object, so readers must cast each entry and check its type themselves; the
     * setter keeps the caller's map by reference.
     */
    @Tag(4)
    private Map<String, Object> external;

    @Tag(5)
    private Long timeStamp;

    @Tag(6)
    private Long devId;

    @Tag(7)
    private Long gameAppId;

    public String getChannelName() {
        return channelName;
    }

    public Long getDevId() {
        return devId;
    }

    public Map<String, Object> getExternal() {
        return external;
    }

    public Long getGameAppId() {
        return gameAppId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    /**
     * The lower-case o after get makes bean introspection derive the property name oVoiceAppId;
     * renaming the pair to getOVoiceAppId and setOVoiceAppId would turn it into OVoiceAppId.
     */
    public String getoVoiceAppId() {
        return oVoiceAppId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public void setExternal(Map<String, Object> external) {
        this.external = external;
    }

    public void setGameAppId(Long gameAppId) {
        this.gameAppId = gameAppId;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setoVoiceAppId(String oVoiceAppId) {
        this.oVoiceAppId = oVoiceAppId;
    }

    @Override
    public String toString() {
        return "OVoiceTokenRsp{" +
                "token='" + token + '\'' +
                ", channelName='" + channelName + '\'' +
                ", oVoiceAppId='" + oVoiceAppId + '\'' +
                ", external=" + external +
                ", timeStamp=" + timeStamp +
                ", devId=" + devId +
                ", gameAppId=" + gameAppId +
                '}';
    }
}
