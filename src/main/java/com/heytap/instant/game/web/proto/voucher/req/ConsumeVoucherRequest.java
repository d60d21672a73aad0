/*
 * Request body that carries a token string and a voucher id under protostuff tags 1 and 2.
 * toString prints both, including the full token text.
 */
package com.heytap.instant.game.web.proto.voucher.req;

import io.protostuff.Tag;

public class ConsumeVoucherRequest {

    @Tag(1)
    private String token;
    /**
     * voucherId is a boxed Long, so it stays null, not 0, when it is not set.
     */
    @Tag(2)
    private Long voucherId;


    public String getToken() {
        return token;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVoucherId(Long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public String toString() {
        return "ConsumeVoucherRequest{" +
                "token='" + token + '\'' +
                ", voucherId=" + voucherId +
                '}';
    }
}
