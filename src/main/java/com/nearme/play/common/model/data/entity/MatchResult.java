/*
 * Gathers the outcome of a match request. It holds an error code, the GameRoom and GameCamp list,
 * a battle id, a first-entry flag, the matched GameInfo and a room-ready flag. All of these are
 * plain settable fields read through getters.
 */
package com.nearme.play.common.model.data.entity;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;

import java.util.List;

public class MatchResult {

    /**
     * Defaults to 0 until setErrCode is called.
     */
    private int errCode;

    private GameRoom gameRoom;

    private List<GameCamp> gameCamps;

    /**
     * Named battleID, but accessed through getBattleId and setBattleId.
     */
    private String battleID;

    /**
     * The two boolean flags, this one and roomReady, default to false.
     */
    private boolean firstEnterGame;

    private GameInfo gameInfo;

    private boolean roomReady;

    public String getBattleId() {
        return battleID;
    }

    public int getErrCode() {
        return errCode;
    }

    public List<GameCamp> getGameCamps() {
        return gameCamps;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public GameRoom getGameRoom() {
        return gameRoom;
    }

    public boolean isFirstEnterGame() {
        return firstEnterGame;
    }

    public boolean isRoomReady() {
        return roomReady;
    }

    public void setBattleId(String battleID) {
        this.battleID = battleID;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        this.firstEnterGame = firstEnterGame;
    }

    public void setGameCamps(List<GameCamp> gameCamps) {
        this.gameCamps = gameCamps;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setGameRoom(GameRoom gameRoom) {
        this.gameRoom = gameRoom;
    }

    public void setRoomReady(boolean roomReady) {
        this.roomReady = roomReady;
    }

    @Override
    public String toString() {
        // Prints roomReady nowhere, so logs from this method do not show whether the room was
        // ready.
        return "MatchResult{" +
                "errCode=" + errCode +
                ", gameRoom=" + gameRoom +
                ", gameCamps=" + gameCamps +
                ", battleID='" + battleID + '\'' +
                ", firstEnterGame=" + firstEnterGame +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
