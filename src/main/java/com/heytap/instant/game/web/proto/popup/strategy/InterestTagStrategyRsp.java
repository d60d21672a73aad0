/*
 * Adds a popup time, a popup flag and a list of InterestTag entries to the shared popup strategy
 * response, under protostuff tags 101 to 103.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import io.protostuff.Tag;

import java.util.List;

public class InterestTagStrategyRsp extends PopupStrategyRsp {

    @Tag(101)
    private Integer popupTime;

    /**
     * Held as a boxed Integer rather than a boolean, so null, zero and any other value all stay
     * distinct.
     */
    @Tag(102)
    private Integer isPopup;

    /**
     * The list is stored and returned as given, with no copy made.
     */
    @Tag(103)
    private List<InterestTag> interestTag;

    public Integer getPopupTime() {
        return popupTime;
    }

    public void setPopupTime(Integer popupTime) {
        this.popupTime = popupTime;
    }

    public Integer getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    public List<InterestTag> getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(List<InterestTag> interestTag) {
        this.interestTag = interestTag;
    }

    @Override
    public String toString() {
        return "InterestTagStrategyRsp{" +
                "popupTime=" + popupTime +
                ", isPopup=" + isPopup +
                ", interestTag=" + interestTag +
                '}';
    }

}
