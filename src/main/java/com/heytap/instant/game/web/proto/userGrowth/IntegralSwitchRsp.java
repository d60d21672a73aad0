/*
 * Single-field response whose switchSuccess is a boxed Boolean, so it can be true, false or null
 * when never set, and callers unboxing it must handle null.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class IntegralSwitchRsp {

    @Tag(1)
    private Boolean switchSuccess;

    public Boolean getSwitchSuccess() {
        return this.switchSuccess;
    }

    public void setSwitchSuccess(final Boolean switchSuccess) {
        this.switchSuccess = switchSuccess;
    }

    @Override
    public String toString() {
        return "IntegralSwitchRsp" + "{" +
                "switchSuccess=" + this.switchSuccess +
                '}';
    }
}
