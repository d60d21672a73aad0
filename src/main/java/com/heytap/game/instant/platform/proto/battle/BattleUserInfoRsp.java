/*
 * Battle user info reply with the string fields oid and fOid and an int relation, under protostuff
 * tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

public class BattleUserInfoRsp {

    @Tag(1)
    private String oid;

    @Tag(2)
    private String fOid;

    /**
     * relation is a primitive int, so an unset value reads as 0.
     */
    @Tag(3)
    private int relation;

    public String getOid() {
        return oid;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * The accessors are named getfOid and setfOid, matching the field name as written.
     */
    public String getfOid() {
        return fOid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setfOid(String fOid) {
        this.fOid = fOid;
    }

    @Override
    public String toString() {
        return "BattleUserInfoRsp{" +
                "oid=" + oid +
                ", fOid=" + fOid +
                ", relation=" + relation +
                '}';
    }
}
