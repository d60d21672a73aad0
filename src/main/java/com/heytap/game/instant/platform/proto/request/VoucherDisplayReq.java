package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for the vouchers to show to the user.
 */
public class VoucherDisplayReq {
    @Tag(1)
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
