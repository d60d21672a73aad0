/*
 * A game list page: a GenericListDto of GameDto that adds pageSize and showType. getItems returns
 * the inherited items field directly.
 */
package com.nearme.play.model.data;

import java.util.List;

/**
 * 游戏列表Dto
 */
public class GameListDto extends GenericListDto<GameDto> {
    private int pageSize;
    private int showType;

    @Override
    public List<GameDto> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Static, so the constant 3 is available without an instance.
     */
    public static int viewType() {
        return 3;
    }
}
