/*
 * Request body for claiming a welfare item and using it in one step, holding the user's token and
 * the welfare ID under protostuff tags 1 and 2; any field may be left unset.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * [领取并核销福利] 请求参数
 */
public class GrantUseWelfareOpenReq {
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
     * Returns null when no ID was set, because the field is a boxed Long; a caller that unboxes it
     * to long must check for null first or get a NullPointerException.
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
        return "GrantUseWelfareOpenReq{" +
                "oppoToken='" + oppoToken + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }
}
