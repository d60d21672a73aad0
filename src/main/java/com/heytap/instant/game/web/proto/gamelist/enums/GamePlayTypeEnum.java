package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * How a game is played; BATTLE games are matched against other players.
 */
public enum GamePlayTypeEnum {

    BATTLE(2);

    private final int type;

    GamePlayTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
