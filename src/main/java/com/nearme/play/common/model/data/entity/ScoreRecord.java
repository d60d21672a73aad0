package com.nearme.play.common.model.data.entity;

/**
 * Pairs a boxed timestamp with a score; both stay null until set, and only the score has a getter.
 */
public class ScoreRecord {
    private Long timestamp;
    private Integer score;

    public Integer getScore() {
        return score;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
