/*
 * Shared data for one pass through the game lifecycle: the game id, room, both players, battle id
 * and match id. States read and write it through the machine's single instance, so values set by
 * one state are seen by the next. The idle state wipes them all via clean().
 */
package com.nearme.play.model.business.impl.norbeDorBusiness;

import com.nearme.play.model.data.entity.GameRoom;
import com.nearme.play.model.data.entity.PlayerInfo;

public class NorbeDorStateContext {

    private String mGameId;
    private GameRoom mGameRoom;
    private PlayerInfo mPlayerOne;
    private PlayerInfo mPlayerTwo;
    private String mBattleId;
    private String mMatchId;

    public String getGameId() {
        return mGameId;
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    public GameRoom getGameRoom() {
        return mGameRoom;
    }

    public void setGameRoom(GameRoom gameRoom) {
        mGameRoom = gameRoom;
    }

    public PlayerInfo getPlayerOne() {
        return mPlayerOne;
    }

    public void setPlayerOne(PlayerInfo playerOne) {
        mPlayerOne = playerOne;
    }

    public PlayerInfo getPlayerTwo() {
        return mPlayerTwo;
    }

    public void setPlayerTwo(PlayerInfo playerTwo) {
        mPlayerTwo = playerTwo;
    }

    public String getBattleId() {
        return mBattleId;
    }

    public void setBattleId(String battleId) {
        mBattleId = battleId;
    }

    public String getMatchId() {
        return mMatchId;
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    /**
     * Resets every field to null, so a chained read such as getGameRoom().getRoomId() throws until
     * the fields are set again.
     */
    public void clean() {
        setBattleId(null);
        setGameId(null);
        setMatchId(null);
        setGameRoom(null);
        setPlayerOne(null);
        setPlayerTwo(null);
    }
}
