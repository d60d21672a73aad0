/*
 * Response that wraps a list of GamePlayCountEntry items, each pairing a package name with a
 * count. The list is stored and returned by reference, and a null list is omitted when serialized.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.List;

public class GameOnlineCountProtoRsp {
    @Tag(1)
    private List<GamePlayCountEntry> gameplayCounts;

    public List<GamePlayCountEntry> getGameplayCounts() {
        return gameplayCounts;
    }

    public void setGameplayCounts(List<GamePlayCountEntry> gameplayCounts) {
        this.gameplayCounts = gameplayCounts;
    }

    @Override
    public String toString() {
        return "GameOnlineCountProtoRsp{" +
                "gameplayCounts=" + gameplayCounts +
                '}';
    }
}
