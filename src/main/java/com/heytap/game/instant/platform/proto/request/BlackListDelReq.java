/*
 * Holds one boxed fOid under tag 1 for removing an entry from a blacklist; a null fOid means it
 * was never set.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class BlackListDelReq {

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
        return "BlackListDelReq{" +
                "fOid=" + fOid +
                '}';
    }
}
