package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

public class StrategyResultRsp {

    /**
     * 配置项结果
     */
    @Tag(1)
    private Integer reslut;

    /**
     * 配置项
     */
    @Tag(2)
    private String expItemId;

    /**
     * 弹窗配置id
     */
    @Tag(3)
    private Long popupId;

    public Integer getReslut() {
        return reslut;
    }

    public void setReslut(Integer reslut) {
        this.reslut = reslut;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public Long getPopupId() {
        return popupId;
    }

    public void setPopupId(Long popupId) {
        this.popupId = popupId;
    }

    /**
     * The field and its printed key keep the spelling reslut. Renaming the field changes the
     * getter and setter names.
     */
    @Override
    public String toString() {
        return "StrategyResultRsp{" +
                "reslut=" + reslut +
                ", expItemId='" + expItemId + '\'' +
                ", popupId=" + popupId +
                '}';
    }
}
