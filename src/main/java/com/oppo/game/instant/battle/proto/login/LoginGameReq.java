/*
 * Carries the four strings a client sends to log into a game table, serialized by protostuff with
 * each field identified by its @Tag number rather than its name. Fields start null and are set one
 * by one through the setters.
 */
package com.oppo.game.instant.battle.proto.login;

import io.protostuff.Tag;

public class LoginGameReq
{

    @Tag(1)
    private String playerId;

    @Tag(2)
    private String tblId;

    @Tag(3)
    private String tblToken;

    @Tag(4)
    private String gameId;

    public String getPlayerId()
    {
        return playerId;
    }

    public void setPlayerId(String playerId)
    {
        this.playerId = playerId;
    }

    public String getTblId()
    {
        return tblId;
    }

    public void setTblId(String tblId)
    {
        this.tblId = tblId;
    }

    public String getTblToken()
    {
        return tblToken;
    }

    public void setTblToken(String tblToken)
    {
        this.tblToken = tblToken;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Prints all four fields, the token included, each inside single quotes, so an unset field
        // shows as 'null'.
        return "LoginGameReq{" +
                "playerId='" + playerId + '\'' +
                ", tblId='" + tblId + '\'' +
                ", tblToken='" + tblToken + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
