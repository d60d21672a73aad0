/*
 * Request body for claiming a welfare item, with the same two fields and the same tags 1 and 2 as
 * the claim-and-use request, so both carry the token and ID at the same wire positions.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * [领取福利] 请求参数
 */
public class GrantWelfareOpenReq {
    /**
     * 用户token
     */
    @Tag(1)
    private String oppoToken;

    /**
     * 福利ID
     */
    @Tag(2)
    private Long welfareId;

    // ------------------------ Getter ------------------------

    public String getOppoToken() {
        return oppoToken;
    }

    /**
     * Null when unset because the ID is a boxed Long; unboxing it without a check throws
     * NullPointerException.
     */
    public Long getWelfareId() {
        return welfareId;
    }

    // ------------------------ Setter ------------------------

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public void setWelfareId(Long welfareId) {
        this.welfareId = welfareId;
    }

    // ------------------------ toString ------------------------

    @Override
    public String toString() {
        return "GrantWelfareOpenReq{" +
                "oppoToken='" + oppoToken + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }
}
