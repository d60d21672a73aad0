/*
 * Pairs a recommendation title with the games under it for protostuff transport under tags 1 and
 * 2. The setter keeps the list as passed, so readers still see a null list and an empty list as
 * different.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class RecommendGameDto {

    /**
     * 推荐名称
     */
    @Tag(1)
    private String recommendName;

    /**
     * 推荐游戏列表
     */
    @Tag(2)
    private List<GameDto> recommendGameList;

    public List<GameDto> getRecommendGameList() {
        return recommendGameList;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendGameList(List<GameDto> recommendGameList) {
        this.recommendGameList = recommendGameList;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    @Override
    public String toString() {
        return "RecommendGameDto{" +
                "recommendName='" + recommendName + '\'' +
                ", recommendGameList=" + recommendGameList +
                '}';
    }
}
