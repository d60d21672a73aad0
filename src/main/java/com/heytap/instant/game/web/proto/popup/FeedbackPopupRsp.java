/*
 * Extends PopupRsp with a list of feedback options and a tip string, tagged 101 and 102 so they do
 * not collide with the parent's tags 1 to 6 in the combined protostuff schema.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

import java.util.List;

public class FeedbackPopupRsp extends PopupRsp{

    @Tag(101)
    private List<OptionRsp> optionRsps;

    @Tag(102)
    private String feedbackTips;

    public String getFeedbackTips() {
        return feedbackTips;
    }

    public List<OptionRsp> getOptionRsps() {
        return optionRsps;
    }

    public void setFeedbackTips(String feedbackTips) {
        this.feedbackTips = feedbackTips;
    }

    public void setOptionRsps(List<OptionRsp> optionRsps) {
        this.optionRsps = optionRsps;
    }

    /**
     * Prints only the two fields declared here; the inherited popup fields do not appear in this
     * text.
     */
    @Override
    public String toString() {
        return "FeedbackPopupRsp{" +
                "optionRsps=" + optionRsps +
                ", feedbackTips='" + feedbackTips + '\'' +
                '}';
    }
}
