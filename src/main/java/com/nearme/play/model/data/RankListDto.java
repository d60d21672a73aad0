/*
 * A ResourceDto wrapping a list of GameRankDto entries; the setter stores the caller's list and
 * the getter returns it unchanged.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class RankListDto extends ResourceDto {
    private List<GameRankDto> rankLists;

    public List<GameRankDto> getRankLists() {
        return rankLists;
    }

    public void setRankLists(List<GameRankDto> rankLists) {
        this.rankLists = rankLists;
    }

}
