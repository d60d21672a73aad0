/*
 * Message held by AddShortcutRsp under tag 9 that pairs a welfare config id with a grant flag and
 * a hint text. hasGrant is a boxed Boolean with three states: true, false, and null when unset.
 * Unboxing it in a condition throws NullPointerException when it is null.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

public class WelfareGrantRsp {
    @Tag(1)
    private Long welfareConfigId;

    @Tag(2)
    private Boolean hasGrant;

    @Tag(3)
    private String hint;

    

    public Boolean getHasGrant() {
        return hasGrant;
    }

    public String getHint() {
        return hint;
    }

    public Long getWelfareConfigId() {
        return welfareConfigId;
    }

    

    public void setHasGrant(Boolean hasGrant) {
        this.hasGrant = hasGrant;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setWelfareConfigId(Long welfareConfigId) {
        this.welfareConfigId = welfareConfigId;
    }

    @Override
    public String toString() {
        return "WelfareGrantRsp{" +
            "welfareConfigId=" + welfareConfigId +
            ", hasGrant=" + hasGrant +
            ", hint='" + hint + '\'' +
            '}';
    }
}
