/*
 * Request that carries a token, a voucher id and a consumption channel under protostuff tags 1 to
 * 3. toString prints all three values, including the token.
 */
package com.heytap.instant.game.web.proto.voucher.req;

import io.protostuff.Tag;

public class OpenConsumeVoucherRequest {

    @Tag(1)
    private String oppoToken;
    @Tag(2)
    private Long voucherId;
    /**
     * 消费渠道
     */
    @Tag(3)
    private int channel;

    /**
     * channel is a primitive int, so an unset channel reads as 0. voucherId, by contrast, stays
     * null when unset.
     */
    public int getChannel() {
        return channel;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public void setVoucherId(Long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public String toString() {
        return "OpenConsumeVoucherRequest{" +
                "oppoToken='" + oppoToken + '\'' +
                ", voucherId=" + voucherId +
                ", channel=" + channel +
                '}';
    }
}
