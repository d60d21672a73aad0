/*
 * Ready request body holding only opaque bytes, whose meaning is left to the game.
 */
package com.oppo.game.instant.battle.proto.game;

import io.protostuff.ByteString;
import io.protostuff.Tag;

/**
 * Description: ready请求的内容类
 */
public class Ready {

    /**
     * Tag 1 is the only field.
     */
    @Tag(1)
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
