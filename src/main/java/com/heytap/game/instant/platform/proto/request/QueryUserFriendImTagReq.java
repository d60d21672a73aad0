/*
 * Identifies a user and one friend by numeric oid and foid, tags 1 and 2, for reading the tags set
 * on that friend.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 查询好友标签请求参数
 */
public class QueryUserFriendImTagReq {

    /**
     * 用户id
     */
    @Tag(1)
    private Long oid;

    /**
     * 好友id
     */
    @Tag(2)
    private Long foid;

    public Long getFoid() {
        return foid;
    }

    public Long getOid() {
        return oid;
    }

    public void setFoid(Long foid) {
        this.foid = foid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    @Override
    public String toString() {
        // Both ids are printed unquoted, so a missing one shows as null.
        return "QueryUserFriendImTagReq{" +
                "oid=" + oid +
                ", foid=" + foid +
                '}';
    }
}
