/*
 * Returns a total as a long together with a jump URL string in a two-field protostuff response;
 * totalAmount reads 0 and jumpUrl null when never set.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class MyIntegralRsp {
    /**
     * A long rather than an int, so totals above 2,147,483,647 still fit.
     */
    @Tag(1)
    private long totalAmount;

    @Tag(2)
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        return "MyIntegralRsp{" +
                "totalAmount=" + totalAmount +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
