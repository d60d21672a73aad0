package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for the user's battle record in a game.
 */
public class GetBattleInfoReq {
    @Tag(1)
    private String pkgName;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
