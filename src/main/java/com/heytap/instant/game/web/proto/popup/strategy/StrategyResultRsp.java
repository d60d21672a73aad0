package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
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

    /**
     * The field and its printed key keep the spelling reslut. Renaming the field changes the
     * getter and setter names Lombok generates.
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
