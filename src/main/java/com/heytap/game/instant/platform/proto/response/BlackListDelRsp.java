/*
 * Has the same shape as the add response but is returned for removing a blacklist entry: a boxed
 * Integer result and the Long fOid, each null until its setter runs.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class BlackListDelRsp {
    @Tag(1)
    private Integer result;

    @Tag(2)
    private Long fOid;

    public Integer getResult() {
        return result;
    }

    public Long getfOid() {
        return fOid;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }

    @Override
    public String toString() {
        return "BlackListDelRsp{" + "result=" + result + ", fOid=" + fOid + '}';
    }
}
