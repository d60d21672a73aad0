/*
 * Start notice holding one opaque ByteString payload under protostuff tag 1, the same shape as
 * Ready. The payload stays null until set.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class StartGameNotify {
    @Tag(value = 1)
    private ByteString content;

    public ByteString getContent() {
        return content;
    }

    public void setContent(ByteString content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "StartGameNotify{" +
                "content=" + content +
                '}';
    }
}
