/*
 * A mutable result holder for the end of a multiplayer solo-mode game: error code, settlement
 * type, room name, overall battle result, table id and a per-player result list. Each field is
 * written only by its own setter and read back unchanged. Nothing checks or links the values, and
 * unset fields stay 0 or null.
 */
package app.event;

import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.ArrayList;

public class NorbeDorEndGameMultiPlayerSoloEvent {
    private int errorCode;//错误码
    private int settlementType;//结算方式
    private String roomName;
    private int gameOverResult; //战斗结果
    private String tableId;//牌桌ID
    private ArrayList<MultiPlayerSoloModePlayerWrap> playerWrapList;//玩家游戏结果列表

    public int getErrorCode() {
        return errorCode;
    }

    public int getGameOverResult() {
        return gameOverResult;
    }

    public String getRoomName() {
        return roomName;
    }

    public ArrayList<MultiPlayerSoloModePlayerWrap> getPlayerWrapList() {
        return playerWrapList;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public String getTableId() {
        return tableId;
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
     * Stores the caller's list itself, so later changes to that list show through
     * getPlayerWrapList.
     */
    public void setPlayerWrapList(ArrayList<MultiPlayerSoloModePlayerWrap> gameResultList) {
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
        // roomName is not printed; an unset list prints as null.
        return "NorbeDorEndGameMultiPlayerSoloEvent{" +
                "errorCode=" + errorCode +
                ", settlementType=" + settlementType +
                ", gameOverResult=" + gameOverResult +
                ", tableId='" + tableId + '\'' +
                ", playerWrapList=" + playerWrapList +
                '}';
    }
}
