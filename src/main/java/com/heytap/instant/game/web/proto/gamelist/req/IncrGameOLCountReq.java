/*
 * Filled by the caller through setters, since it has no getters, and sent with a package name, a
 * count, a play type and a uid.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

/**
 * Counts the user into a game's online players.
 */
public class IncrGameOLCountReq {
    @Tag(1)
    private String pkgName;

    /**
     * Primitive, so if left unset it goes out as 0.
     */
    @Tag(2)
    private long count;

    @Tag(3)
    private int playType;

    @Tag(4)
    private String uid;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
