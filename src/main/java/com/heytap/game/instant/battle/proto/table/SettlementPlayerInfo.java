/*
 * One player's settlement entry inside DestroyTableReq: user ID, robot flag, score and a numeric
 * battle result, each written by protostuff under its tag.
 */
package com.heytap.game.instant.battle.proto.table;

import io.protostuff.Tag;

public class SettlementPlayerInfo {

    @Tag(1)
    private String uid;

    /**
     * The field is named isRobot, but its accessors isRobot() and setRobot() make the bean
     * property robot; protostuff reads the field by tag, so the wire form is unaffected.
     */
    @Tag(2)
    private boolean isRobot;

    @Tag(3)
    private long score;

    @Tag(4)
    private int battleResult;

    public int getBattleResult() {
        return battleResult;
    }

    public long getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setBattleResult(int battleResult) {
        this.battleResult = battleResult;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SettlementPlayerInfo{" +
                "uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", score=" + score +
                ", battleResult=" + battleResult +
                '}';
    }

}
