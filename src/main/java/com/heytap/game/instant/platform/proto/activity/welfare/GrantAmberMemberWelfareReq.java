/*
 * Request body for claiming a member welfare item: a user token and a welfare ID, sent as a
 * protostuff message whose field numbers come from the @Tag values.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import io.protostuff.Tag;

/**
 * 领取Amber会员福利Req
 */
public class GrantAmberMemberWelfareReq {
    /**
     * 用户token
     */
    @Tag(1)
    private String token;

    /**
     * 福利ID
     */
    @Tag(2)
    private int welfareId;

    // ------------------------ Getter ------------------------

    public String getToken() {
        return token;
    }

    /**
     * welfareId is a primitive int, so an unset ID reads as 0 rather than null, unlike the Long
     * welfare IDs in the other welfare requests.
     */
    public int getWelfareId() {
        return welfareId;
    }

    // ------------------------ Setter ------------------------

    public void setToken(String token) {
        this.token = token;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    @Override
    public String toString() {
        return "GrantAmberMemberWelfareReq{" +
                "token='" + token + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }
}
