/*
 * Holds the fields that the popup strategy responses in this package share, an id, a strategy
 * name, an expItemId, a code and a popup id, under protostuff tags 1 to 5. The subclasses extend
 * it and number their own fields at 101 or above.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class PopupStrategyRsp {

    @Tag(1)
    private Long id;

    @Tag(2)
    private String strategyName;

    @Tag(3)
    private String expItemId;

    /**
     * Boxed, so a response with no code set carries null rather than zero.
     */
    @Tag(4)
    private Integer code;

    @Tag(5)
    private Long popupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Long getPopupId() {
        return popupId;
    }

    public void setPopupId(Long popupId) {
        this.popupId = popupId;
    }

    @Override
    public String toString() {
        return "PopupStrategyRsp{" +
                "id=" + id +
                ", strategyName='" + strategyName + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", code=" + code +
                ", popupId=" + popupId +
                '}';
    }
}
