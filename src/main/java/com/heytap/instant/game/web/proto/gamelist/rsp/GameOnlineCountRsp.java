package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

import java.util.Map;

/**
 * The online player count of each asked game, by package name.
 */
public class GameOnlineCountRsp {
    @Tag(1)
    private Map<String, Long> result;

    public Map<String, Long> getResult() {
        return result;
    }
}
