package com.heytap.game.instant.battle.proto.constant;

/**
 * Battle modes of the many-to-many games: every player for themselves, or random teams.
 */
public enum BattleModeEnum {

    MANY2MANY_TEAM_RANDOM(2), MANY2MANY_SOLO(3);

    private final int mode;

    BattleModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
