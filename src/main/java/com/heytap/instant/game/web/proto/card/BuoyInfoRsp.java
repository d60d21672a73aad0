/*
 * Groups the response for a floating window: its show type, a VIP icon flag, a page of cards and a
 * list of selected view types, under tags 1 to 4. The page is typed with BaseCardDto as its
 * element, and the accessors hand values in and out unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * Not a card itself: it does not extend BaseCardDto, so its tag numbers are separate from the card
 * tags.
 */
public class BuoyInfoRsp {

    /**
     * 浮窗展示类型
     */
    @Tag(value = 1)
    private Integer showBuoyType;

    /**
     * 是否展示开通VIP图标
     */
    @Tag(value = 2)
    private Integer showOpenVipIcon;

    /**
     * 分页数据
     */
    @Tag(value = 3)
    private PageDto<BaseCardDto> pageDto;

    /**
     * 界面展示类型
     */
    @Tag(value = 4)
    private List<Integer> selectedTypes;

    public PageDto<BaseCardDto> getPageDto() {
        return pageDto;
    }

    /**
     * Same field name and type as in BuoyTabCardDto; the two are not linked.
     */
    public List<Integer> getSelectedTypes() {
        return selectedTypes;
    }

    public Integer getShowBuoyType() {
        return showBuoyType;
    }

    public Integer getShowOpenVipIcon() {
        return showOpenVipIcon;
    }

    public void setPageDto(PageDto<BaseCardDto> pageDto) {
        this.pageDto = pageDto;
    }

    public void setSelectedTypes(List<Integer> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public void setShowBuoyType(Integer showBuoyType) {
        this.showBuoyType = showBuoyType;
    }

    public void setShowOpenVipIcon(Integer showOpenVipIcon) {
        this.showOpenVipIcon = showOpenVipIcon;
    }

    @Override
    public String toString() {
        return "BuoyInfoRsp{" +
                "showBuoyType=" + showBuoyType +
                ", showOpenVipIcon=" + showOpenVipIcon +
                ", pageDto=" + pageDto +
                ", selectedTypes=" + selectedTypes +
                '}';
    }
}
