/*
 * Reports the outcome of adding a blacklist entry: an Integer result under tag 1 and the fOid it
 * applies to under tag 2, both boxed and so null until set.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class BlackListAddRsp {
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
        return "BlackListAddRsp{" + "result=" + result + ", fOid=" + fOid + '}';
    }
}
