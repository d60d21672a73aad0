/*
 * Identifies a business context for a popup through an ID, a string value and a type code, each a
 * boxed number or String and so nullable. PopupStrategyReq repeats these three fields under the
 * same tags and adds a token.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class PopupReq {
    @Tag(1)
    private Long businessId;

    @Tag(2)
    private String businessValue;

    /**
     * 业务类型
     */
    @Tag(3)
    private Integer businessType;

    public Long getBusinessId() {
        return businessId;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public String getBusinessValue() {
        return businessValue;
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

    @Override
    public String toString() {
        return "PopupReq{" +
                "businessId=" + businessId +
                ", businessValue='" + businessValue + '\'' +
                ", businessType=" + businessType +
                '}';
    }
}
