package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Answer to the reconnection to the hall server, with the state the player is in.
 */
public class ReConnectPlatRsp {
    @Tag(1)
    private Boolean result;

    @Tag(2)
    private String errCode;

    @Tag(3)
    private String playerStatus;

    public Boolean getResult() {
        return result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }
}
