package com.oppo.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * The hall server puts the player offline; the error code tells why.
 */
public class ForceOfflineRsp {

    @Tag(1)
    private int errCode;

    public int getErrCode() {
        return errCode;
    }
}
