package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Setter
@Getter
public class InterestTagStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer popupTime;

    /**
     * isPopup is carried as an Integer flag, not a boolean, so it may be null. The interestTag
     * list may be null or empty.
     */
    @Tag(102)
    private Integer isPopup;

    @Tag(103)
    private List<InterestTag> interestTag;

    @Override
    public String toString() {
        return "InterestTagStrategyRsp{" +
                "popupTime=" + popupTime +
                ", isPopup=" + isPopup +
                ", interestTag=" + interestTag +
                '}';
    }

}
