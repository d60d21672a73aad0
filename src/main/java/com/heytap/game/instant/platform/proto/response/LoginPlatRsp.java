package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Answer to the login on the hall server.
 */
public class LoginPlatRsp {
    @Tag(1)
    private Boolean result;

    @Tag(2)
    private String errCode;

    public Boolean getResult() {
        return result;
    }

    public String getErrCode() {
        return errCode;
    }
}
