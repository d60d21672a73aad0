/*
 * Holds a playType code and a client version, serialized by protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class SteGameReq {

    @Tag(1)
    private Integer playType;

    /**
     * Starts at 0L for an object made with new and becomes null only if a caller sets null.
     */
    @Tag(2)
    private Long clientVersionCode = 0L;

    public Long getClientVersionCode() {
        return clientVersionCode;
    }

    public Integer getPlayType() {
        return playType;
    }

    public void setClientVersionCode(Long clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    @Override
    public String toString() {
        return "SteGameReq{" +
                "playType=" + playType +
                ", clientVersionCode=" + clientVersionCode +
                '}';
    }
}
