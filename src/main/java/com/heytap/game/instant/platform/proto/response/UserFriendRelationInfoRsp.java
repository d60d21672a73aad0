/*
 * Carries a friend relation record as three protostuff-tagged primitives, oid, foid and role, with
 * accessors and toString.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class UserFriendRelationInfoRsp {

    /**
     * All three are primitives, so unset values read as 0, and a role of 0 looks the same as a
     * missing one.
     */
    @Tag(1)
    private long oid;

    @Tag(2)
    private long foid;

    @Tag(3)
    private int role;

    public long getFoid() {
        return this.foid;
    }

    public long getOid() {
        return this.oid;
    }

    public int getRole() {
        return this.role;
    }

    public void setFoid(final long foid) {
        this.foid = foid;
    }

    public void setOid(final long oid) {
        this.oid = oid;
    }

    public void setRole(final int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "UserFriendRelationInfoRsp{" +
                "oid=" + this.oid +
                ", foid=" + this.foid +
                ", role=" + this.role +
                '}';
    }
}
