/*
 * A mutable result holder for the end of a multiplayer team-based game, laid out like the solo
 * version but with a per-camp result list beside the per-player list. Error code, settlement type,
 * room name, battle result and table id are plain fields set one at a time. No constructor or
 * check ties the camp list to the player list, so either may be null or of any length.
 */
package app.event;

import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModeCampWrap;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;

import java.util.ArrayList;

public class NorbeDorEndGameMultiPlayerTeamBasedEvent {
    private int errorCode;//错误码
    private int settlementType;//结算方式
    private String roomName;
    private int gameOverResult; //战斗结果
    private String tableId;//牌桌ID
    /**
     * The camp list and the player list are independent fields; nothing here keeps their entries
     * in step.
     */
    private ArrayList<MultiPlayerTeamBasedModeCampWrap> campWrapList;//阵营游戏结果
    private ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList;//玩家游戏结果列表

    public ArrayList<MultiPlayerTeamBasedModeCampWrap> getCampWrapList() {
        return campWrapList;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGameOverResult() {
        return gameOverResult;
    }

    public String getRoomName() {
        return roomName;
    }

    public ArrayList<MultiPlayerTeamBasedModePlayerWrap> getPlayerWrapList() {
        return playerWrapList;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show through getCampWrapList.
     */
    public void setCampWrapList(ArrayList<MultiPlayerTeamBasedModeCampWrap> campWrapList) {
        this.campWrapList = campWrapList;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGameOverResult(int gameOverResult) {
        this.gameOverResult = gameOverResult;
    }


    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Stores the given list by reference; the parameter name differs from the field it fills.
     */
    public void setPlayerWrapList(ArrayList<MultiPlayerTeamBasedModePlayerWrap> gameResultList) {
        this.playerWrapList = gameResultList;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        // Prints both lists but leaves roomName out.
        return "NorbeDorEndGameMultiPlayerTeamBasedEvent{" +
                "errorCode=" + errorCode +
                ", settlementType=" + settlementType +
                ", gameOverResult=" + gameOverResult +
                ", tableId='" + tableId + '\'' +
                ", campWrapList=" + campWrapList +
                ", playerWrapList=" + playerWrapList +
                '}';
    }
}
