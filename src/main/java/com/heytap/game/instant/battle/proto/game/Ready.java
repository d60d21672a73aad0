/*
 * Wraps a single opaque ByteString payload under protostuff tag 1. The class neither reads nor
 * validates it, and it stays null until set.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class Ready {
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
        return "Ready{" +
                "content=" + content +
                '}';
    }
}
