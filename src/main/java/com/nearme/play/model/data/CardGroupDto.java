/*
 * Describes a card group: a list of CardItemDto children with a count, extra info, and the jump
 * action, title and subtitle of the group. All fields are plain mutable state with no checks.
 * count is stored separately and is not derived from items, so the two can differ.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

/**
 * 卡片组定义
 */
public class CardGroupDto extends ResourceDto {
    /**
     * setItems stores the caller's list reference, so later edits to that list are visible through
     * getItems.
     */
    private List<CardItemDto> items;
    private int count;
    private String extraInfo;

    /**
     * 跳转的action
     */
    private int actionType;

    /**
     * 跳转的参数
     */
    private String actionParam;

    /**
     * 标题
     */
    private String title;

    /**
     * 副标题
     */
    private String subTitle;

    public List<CardItemDto> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setItems(List<CardItemDto> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
