/*
 * Carries the same business ID, value and type as PopupReq under the same tags 1 to 3, plus a
 * token at tag 4. All four fields are nullable and nothing here validates them.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class PopupStrategyReq {
    @Tag(1)
    private Long businessId;

    @Tag(2)
    private String businessValue;

    /**
     * 业务类型
     */
    @Tag(3)
    private Integer businessType;

    @Tag(4)
    private String token;

    public Long getBusinessId() {
        return businessId;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public String getBusinessValue() {
        return businessValue;
    }

    public String getToken() {
        return token;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setBusinessValue(String businessValue) {
        this.businessValue = businessValue;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Includes the token verbatim in the returned text, so anything that logs this object writes
     * the token out too.
     */
    @Override
    public String toString() {
        return "PopupStrategyReq{" +
                "businessId=" + businessId +
                ", businessValue='" + businessValue + '\'' +
                ", businessType=" + businessType +
                ", token='" + token + '\'' +
                '}';
    }
}
