/*
 * One camp's settlement entry: camp id, score, a numeric battle result and the camp's Player list,
 * tagged 1 to 4. It is the element type of the team-mode finish and game-over lists.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

public class SettlementCamp {
    @Tag(1)
    private Integer campId;
    @Tag(2)
    private Integer score;
    @Tag(3)
    private Integer battleRet;
    @Tag(4)
    private List<Player> playerList;

    /**
     * Only battleRet is unboxed with a 0 fallback; getCampId and getScore return the boxed value,
     * so callers must handle null there.
     */
    public int getBattleRet() {
        return battleRet == null ? 0 : battleRet;
    }

    public Integer getCampId() {
        return campId;
    }

    public List<Player> getPlayerList() {
        return playerList;
    }

    public Integer getScore() {
        return score;
    }

    public void setBattleRet(int battleRet) {
        this.battleRet = battleRet;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setPlayerList(List<Player> playerList) {
        this.playerList = playerList;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "SettlementCamp{" +
                "campId='" + campId + '\'' +
                ", score=" + score +
                ", battleRet=" + battleRet +
                ", playerList=" + playerList +
                '}';
    }
}
