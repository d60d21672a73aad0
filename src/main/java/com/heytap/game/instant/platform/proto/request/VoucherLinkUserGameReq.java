/*
 * Ties a user, named by a token (tag 1), to a voucher configuration id (tag 2), to look up that
 * user's games linked to the voucher.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class VoucherLinkUserGameReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private Long configId;

    public Long getConfigId() {
        return configId;
    }

    public String getToken() {
        return token;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints the token in full next to the configuration id.
     */
    @Override
    public String toString() {
        return "VoucherLinkUserGameReq{" +
                "token='" + token + '\'' +
                ", configId=" + configId +
                '}';
    }
}
