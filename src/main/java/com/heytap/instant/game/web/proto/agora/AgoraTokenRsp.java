/*
 * Response to an Agora token request under protostuff tags 1 to 7. It carries the token, its
 * channel, the Agora app id, a timestamp, device and game app ids, and a free-form map of extra
 * values. Every numeric field is a boxed Long, so a value absent from the data stays null.
 */
package com.heytap.instant.game.web.proto.agora;

import io.protostuff.Tag;

import java.util.Map;

public class AgoraTokenRsp {
    @Tag(value = 1)
    private String token;

    @Tag(value = 2)
    private  String channelName;

    @Tag(value = 3)
    private String agoraAppId;

    /**
     * The values are typed as Object, so callers must cast each entry to the type they expect.
     */
    @Tag(value = 4)
    private Map<String, Object> external;

    @Tag(value = 5)
    private Long timeStamp;

    @Tag(value = 6)
    private Long devId;

    @Tag(value = 7)
    private Long gameAppId;

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public String getChannelName() {
        return channelName;
    }

    public Long getDevId() {
        return devId;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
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

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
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

    /**
     * Prints every field in full, including the token.
     */
    @Override
    public String toString() {
        return "AgoraTokenRsp{" +
                "token='" + token + '\'' +
                ", channelName='" + channelName + '\'' +
                ", agoraAppId='" + agoraAppId + '\'' +
                ", external=" + external +
                ", timeStamp=" + timeStamp +
                ", devId=" + devId +
                ", gameAppId=" + gameAppId +
                '}';
    }
}
