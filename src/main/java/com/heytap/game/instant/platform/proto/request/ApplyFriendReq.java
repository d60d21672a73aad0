/*
 * Carries the applicant uid and the target fUid for a friend application as a protostuff message,
 * where @Tag numbers 1 and 2 identify each field on the wire.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 申请添加好友请求参数
 */
public class ApplyFriendReq {

    /**
     * 申请人id
     */
    @Tag(1)
    private String uid;

    /**
     * 被申请人id
     */
    @Tag(2)
    private String fUid;

    public String getUid() {
        return uid;
    }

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
        return "ApplyFriendReq{" +
                "uid='" + uid + '\'' +
                ", fUid='" + fUid + '\'' +
                '}';
    }
}
