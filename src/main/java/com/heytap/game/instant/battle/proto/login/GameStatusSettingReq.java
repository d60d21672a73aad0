package com.heytap.game.instant.battle.proto.login;

import io.protostuff.Tag;

/**
 * Sets one of the player's in-game switches: type 1 is the microphone, 2 the speaker.
 */
public class GameStatusSettingReq {
    @Tag(1)
    private int type;

    @Tag(2)
    private int value;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
