/*
 * Pairs an option index with its display text as a two-field protostuff message; FeedbackPopupRsp
 * carries a list of these.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

/**
 * 反馈类型选择项
 */
public class OptionRsp {

    /**
     * Boxed Integer, so an option may have no index; nothing here checks that the indexes within a
     * list are unique or ordered.
     */
    @Tag(1)
    private Integer optionIndex;

    @Tag(2)
    private String optionContent;

    public String getOptionContent() {
        return optionContent;
    }

    public Integer getOptionIndex() {
        return optionIndex;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionIndex(Integer optionIndex) {
        this.optionIndex = optionIndex;
    }

    @Override
    public String toString() {
        return "OptionRsp{" +
                "optionIndex=" + optionIndex +
                ", optionContent='" + optionContent + '\'' +
                '}';
    }
}
