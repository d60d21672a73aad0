/*
 * Pairs a table id with a player id under protostuff tags 1 and 2. Both are plain strings, null
 * until set, and toString wraps each in single quotes.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

public class GetWay {
    @Tag(1)
    private String tableId;
    @Tag(2)
    private String playerId;

    public String getPlayerId() {
        return playerId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public String toString() {
        return "GetWay{" +
                "tableId='" + tableId + '\'' +
                ", playerId='" + playerId + '\'' +
                '}';
    }
}
