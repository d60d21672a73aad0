/*
 * Returns one page of favorite-game items and a boolean end flag, serialized by protostuff under
 * tags 1 and 2. Accessors store and return the values as given.
 */
package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description 分页收藏游戏返回值实体类
 */
public class FavoritePageRsp {
    @Tag(1)
    private List<FavoritePageItem> favoriteList;
    /**
     * end is a primitive boolean, so a page built without calling setEnd reads as false rather
     * than null.
     */
    @Tag(2)
    private boolean end;

    public List<FavoritePageItem> getFavoriteList() {
        return favoriteList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setFavoriteList(List<FavoritePageItem> favoriteList) {
        this.favoriteList = favoriteList;
    }

    @Override
    public String toString() {
        return "FavoritePageRsp{" +
                "favoriteList=" + favoriteList +
                ", end=" + end +
                '}';
    }
}
