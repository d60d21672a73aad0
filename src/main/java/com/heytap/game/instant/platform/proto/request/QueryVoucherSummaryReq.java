package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for the summary of the user's vouchers.
 */
public class QueryVoucherSummaryReq {
    @Tag(1)
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
