package com.heytap.game.instant.battle.proto.login;

import io.protostuff.Tag;

/**
 * Another player changed an in-game switch: type 1 is the microphone, 2 the speaker.
 */
public class GameStatusSettingNotify {
    @Tag(1)
    private int type;

    @Tag(2)
    private String playerId;

    @Tag(3)
    private int value;

    public int getType() {
        return type;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getValue() {
        return value;
    }
}
