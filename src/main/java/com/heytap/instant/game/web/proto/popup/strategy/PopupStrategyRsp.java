package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PopupStrategyRsp {

    /**
     * Tags 1 to 5 are shared by every subclass, which number their own fields from 101.
     * Renumbering here changes the wire format for all of them.
     */
    @Tag(1)
    private Long id;

    @Tag(2)
    private String strategyName;

    @Tag(3)
    private String expItemId;

    @Tag(4)
    private Integer code;

    @Tag(5)
    private Long popupId;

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
