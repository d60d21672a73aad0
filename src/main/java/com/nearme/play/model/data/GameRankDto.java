/*
 * Holds one ranking entry: a game, its score and rank, a total, and a list of TaskItemDto items,
 * and RankListDto keeps a list of these. Nothing checks that rank lies within total; both are
 * plain ints that default to 0.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GameRankDto extends ResourceDto {
    private GameDto game;

    private int score;

    private List<TaskItemDto> items;

    private int rank;

    private int total;

    public GameDto getGame() {
        return game;
    }

    public int getScore() {
        return score;
    }

    public List<TaskItemDto> getItems() {
        return items;
    }

    public int getRank() {
        return rank;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setItems(List<TaskItemDto> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
