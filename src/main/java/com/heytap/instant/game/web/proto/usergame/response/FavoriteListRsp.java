/*
 * Wraps one list of favorite-game entries for protostuff serialization. The getter and setter pass
 * the same list reference through without copying it.
 */
package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description 收藏游戏返回值实体类
 */
public class FavoriteListRsp {
    /**
     * Tag 1 is the wire field number, so changing it breaks decoding of messages that are already
     * encoded.
     */
    @Tag(1)
    private List<UserGameFavoriteInfo> favoriteList;


    public List<UserGameFavoriteInfo> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<UserGameFavoriteInfo> favoriteList) {
        this.favoriteList = favoriteList;
    }

    @Override
    public String toString() {
        return "FavoriteListRsp{" +
                "favoriteList=" + favoriteList +
                '}';
    }
}
