/*
 * Carries the boxed Long fOid of the friend to delete under tag 1; toString prints it unquoted.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class IMDelFriendReq {
    /**
     * 好友id
     */
    @Tag(1)
    private Long fOid;

    public Long getfOid() {
        return fOid;
    }

    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }

    @Override
    public String toString() {
        return "IMDelFriendReq{" +
                "fOid=" + fOid +
                '}';
    }
}
