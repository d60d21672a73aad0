/*
 * Wraps a list of DailyRecommendDto entries under tag 101 on top of BaseCardDto's fields, storing
 * and returning it without checks.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;

import io.protostuff.Tag;

import java.util.List;

public class DailyRecommendCardDto extends BaseCardDto{
    /**
     * The list reference is stored and returned as is, and is null when never set.
     */
    @Tag(101)
    private List<DailyRecommendDto> dailyRecommendDtos;

    public List<DailyRecommendDto> getDailyRecommendDtos() {
        return dailyRecommendDtos;
    }

    public void setDailyRecommendDtos(List<DailyRecommendDto> dailyRecommendDtos) {
        this.dailyRecommendDtos = dailyRecommendDtos;
    }

    @Override
    public String toString() {
        return "DailyRecommendCardDto{" +
                "dailyRecommendDtos=" + dailyRecommendDtos +
                '}';
    }
}
