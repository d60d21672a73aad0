/*
 * Response paired with the token request, carrying a channel name, a token and an app id as plain
 * strings set and read through accessors; protostuff encodes them under tags 1 to 3.
 */
package com.heytap.game.instant.battle.proto.game.agora;

import io.protostuff.Tag;

public class AgoraTokenRsp {

    @Tag(1)
    private String channelName;
    @Tag(2)
    private String token;
    @Tag(3)
    private String agoraAppId;

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public String getChannelName() {
        return channelName;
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

    public void setToken(String token) {
        this.token = token;
    }
}
