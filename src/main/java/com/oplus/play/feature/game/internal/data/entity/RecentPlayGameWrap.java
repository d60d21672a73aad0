/*
 * Pairs a game's GameInfo with its RecentPlayGame history so the two travel together; each is null
 * until its setter runs. toString labels them mGameInfo and mRecentPlayGame, which differ from the
 * field names.
 */
package com.oplus.play.feature.game.internal.data.entity;

import com.nearme.play.model.data.entity.GameInfo;

public class RecentPlayGameWrap {
    private GameInfo gameInfo;

    private RecentPlayGame recentPlayGame;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public RecentPlayGame getRecentPlayGame() {
        return recentPlayGame;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setRecentPlayGame(RecentPlayGame recentPlayGame) {
        this.recentPlayGame = recentPlayGame;
    }

    @Override
    public String toString() {
        return "RecentPlayGameWrap{" +
                "mGameInfo=" + gameInfo +
                ", mRecentPlayGame=" + recentPlayGame +
                '}';
    }
}
