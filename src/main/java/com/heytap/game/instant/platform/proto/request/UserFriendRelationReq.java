package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Names a pair of users by their user id and friend id, both strings tagged 1 and 2 for
 * protostuff, so the relation between the two can be looked up.
 */
public class UserFriendRelationReq {
    /**
     * 用户ID
     */
    @Tag(1)
    private String uid;

    /**
     * 好友ID
     */
    @Tag(2)
    private String fUid;


    public String getUid() {
        return uid;
    }

    /**
     * The accessor names keep the field's lowercase first letter, as in getfUid and setfUid.
     */
    public String getfUid() {
        return fUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setfUid(String fUid) {
        this.fUid = fUid;
    }

    @Override
    public String toString() {
        return "UserFriendRelationReq{" +
                "uid='" + uid + '\'' +
                ", fUid='" + fUid + '\'' +
                '}';
    }
}
