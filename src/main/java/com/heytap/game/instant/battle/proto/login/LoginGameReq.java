/*
 * Login request naming a player, a table id, a table token and a game id, encoded by protostuff
 * under tags 1 to 4 and stored by setters without any checks.
 */
package com.heytap.game.instant.battle.proto.login;

import io.protostuff.Tag;

public class LoginGameReq {
    @Tag(1)
    private String playerId;
    @Tag(2)
    private String tblId;
    @Tag(3)
    private String tblToken;
    @Tag(4)
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getTblId() {
        return tblId;
    }

    public String getTblToken() {
        return tblToken;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTblId(String tblId) {
        this.tblId = tblId;
    }

    public void setTblToken(String tblToken) {
        this.tblToken = tblToken;
    }

    /**
     * Builds a one-line form with each field in single quotes; a null field prints as 'null', so
     * it cannot be told apart from a field holding the literal string null.
     */
    @Override
    public String toString() {
        return "LoginGameReq{" +
                "playerId='" + playerId + '\'' +
                ", tblId='" + tblId + '\'' +
                ", tblToken='" + tblToken + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
