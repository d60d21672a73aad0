package com.nearme.play.common.model.data.entity;

/**
 * Holds summary values of one battle: score, battle id, table id, start time and game-over
 * message. Only battle id, start time and message can be read back through getters.
 */
public class BattleSummary {
    /**
     * A boxed Integer, so it stays null until setScore is called.
     */
    private Integer score;
    private String battleId;
    private String tableId;
    /**
     * A primitive long, so an unset start time reads as 0 rather than null.
     */
    private long startTime;
    private String gameOverMsg;

    public String getBattleId() {
        return battleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getGameOverMsg() {
        return gameOverMsg;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setGameOverMsg(String gameOverMsg) {
        this.gameOverMsg = gameOverMsg;
    }
}
