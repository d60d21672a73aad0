package com.heytap.game.instant.platform.proto.security;

import io.protostuff.Tag;

/**
 * The security message the hall server sends when the connection opens.
 */
public class ConnectSecurityMsg {
    @Tag(1)
    private String msg;

    public String getMsg() {
        return msg;
    }
}
