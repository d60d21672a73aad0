package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

/**
 * Asks how many players are online in each of several games.
 */
public class GameOnlineCountReq {
    @Tag(1)
    private List<String> pkgNames;

    public void setPkgNames(List<String> pkgNames) {
        this.pkgNames = pkgNames;
    }
}
