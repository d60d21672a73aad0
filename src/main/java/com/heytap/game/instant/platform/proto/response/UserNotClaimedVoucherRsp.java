/*
 * Wraps a list of KebiConfigVoucherInfo entries under protostuff tag 1 and declares no toString,
 * so logs show only the object identity.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class UserNotClaimedVoucherRsp {

    @Tag(1)
    private List<KebiConfigVoucherInfo> vouchers;

    public List<KebiConfigVoucherInfo> getVouchers() {
        return this.vouchers;
    }

    public void setVouchers(final List<KebiConfigVoucherInfo> vouchers) {
        this.vouchers = vouchers;
    }
}
