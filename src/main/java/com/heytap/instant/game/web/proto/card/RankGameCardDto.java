/*
 * Rank card that extends the base card with a list of rankings and a rotation interval, serialized
 * by protostuff under tags 51 and 52.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏榜单卡片
 */
public class RankGameCardDto extends BaseCardDto{

    /**
     * 榜单详情
     */
    @Tag(51)
    private List<RankDto> rankDtos;

    /**
     * 轮播间隔
     */
    @Tag(52)
    private int rotationInterval;


    public List<RankDto> getRankDtos() {
        return rankDtos;
    }

    /**
     * The interval is a primitive int, so a card sent without it reads as 0.
     */
    public int getRotationInterval() {
        return rotationInterval;
    }

    public void setRankDtos(List<RankDto> rankDtos) {
        this.rankDtos = rankDtos;
    }

    public void setRotationInterval(int rotationInterval) {
        this.rotationInterval = rotationInterval;
    }

    @Override
    public String toString() {
        // Appends super.toString(), so the base card fields follow this card's own.
        return "RankGameCardDto{" +
                "rankDtos=" + rankDtos +
                ", rotationInterval=" + rotationInterval +
                "} " + super.toString();
    }
}
