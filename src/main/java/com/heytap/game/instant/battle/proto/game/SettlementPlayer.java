/*
 * A protostuff message whose fields are read and written under their tag numbers; every field has
 * a getter and all but robot have a setter, so robot stays false unless it is decoded from a
 * message.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * One player's result in a game settlement: outcome, score and whether a robot played.
 */
public class SettlementPlayer {
    @Tag(1)
    private String uid;

    @Tag(2)
    private String playerId;

    /**
     * Score and battleRet are boxed Integers, so they stay null when a message leaves them out;
     * unboxing them then throws.
     */
    @Tag(3)
    private Integer score;

    @Tag(4)
    private Integer battleRet;

    @Tag(5)
    private boolean robot;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getBattleRet() {
        return battleRet;
    }

    public void setBattleRet(Integer battleRet) {
        this.battleRet = battleRet;
    }

    public boolean isRobot() {
        return robot;
    }
}
