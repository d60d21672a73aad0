/*
 * Request element carrying a package name and a play type, with @Tag numbers fixing each field's
 * slot in the protostuff bytes.
 */
package com.oppo.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class GameOnlineCountReqElement {
    @Tag(1)
    private String pkgName;

    /**
     * An Integer, so it is null when the sender leaves it out.
     */
    @Tag(2)
    private Integer playType;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Integer getPlayType() {
        return playType;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    @Override
    public String toString() {
        return "GameOnlineCountReqElement{" +
                "pkgName='" + pkgName + '\'' +
                ", playType=" + playType +
                '}';
    }
}
