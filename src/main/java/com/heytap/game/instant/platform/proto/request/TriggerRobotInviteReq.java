/*
 * Holds a request that triggers a robot invite: the game id, platform code, the id of the finished
 * battle and the robot id. All four are strings tagged 1 to 4 for protostuff serialization.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class TriggerRobotInviteReq  {
    @Tag(1)
    private String gameId;
    @Tag(2)
    private String platCode;
    @Tag(3)
    private String finishBattleId;
    @Tag(4)
    private String robotId;


    public String getFinishBattleId() {
        return finishBattleId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setFinishBattleId(String finishBattleId) {
        this.finishBattleId = finishBattleId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    @Override
    public String toString() {
        // String.format turns a null field into the text "null". The template leaves a space
        // before the comma, so the output reads "finishBattleId='x' , robotId='y'".
        return String.format("TriggerRobotInviteReq{ gameId='%s', platCode='%s', finishBattleId='%s' " +
                ", robotId='%s'}", gameId, platCode, finishBattleId, robotId);
    }
}
