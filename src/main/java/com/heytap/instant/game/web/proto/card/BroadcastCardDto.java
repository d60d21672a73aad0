/*
 * Adds a list of scrolling text items to the base card under tag 101.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: 跑马灯视图对象
 */
public class BroadcastCardDto extends BaseCardDto {

    /**
     * 子项内容
     */
    @Tag(value = 101)
    private List<BroadcastTextDto> textList;

    public List<BroadcastTextDto> getTextList() {
        return textList;
    }

    public void setTextList(List<BroadcastTextDto> textList) {
        this.textList = textList;
    }

    @Override
    public String toString() {
        return "BroadcastCardDto{" +
                "textList=" + textList +
                '}';
    }
}
