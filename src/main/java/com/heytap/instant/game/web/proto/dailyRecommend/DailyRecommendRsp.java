/*
 * Response that wraps a list of daily recommendation entries with an end flag, serialized by
 * protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.dailyRecommend;

import io.protostuff.Tag;

import java.util.List;

/**
 * 每日推荐游戏返回rsp
 */
public class DailyRecommendRsp {

    @Tag(1)
    private List<DailyRecommendDto> dailyRecommendDtos;

    /**
     * Primitive boolean, so it reads false until set, never null.
     */
    @Tag(2)
    private boolean end;

    public List<DailyRecommendDto> getDailyRecommendDtos() {
        return dailyRecommendDtos;
    }

    public boolean isEnd() {
        return end;
    }

    public void setDailyRecommendDtos(List<DailyRecommendDto> dailyRecommendDtos) {
        this.dailyRecommendDtos = dailyRecommendDtos;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "DailyRecommendRsp{" +
                "dailyRecommendDtos=" + dailyRecommendDtos +
                ", end=" + end +
                '}';
    }
}
