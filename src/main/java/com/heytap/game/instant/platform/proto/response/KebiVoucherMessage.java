/*
 * Wraps one KebiVoucherInfo as the extra payload of an OperationMessage and adds it under
 * protostuff tag 51 next to the inherited fields.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class KebiVoucherMessage extends OperationMessage{

    /**
     * The inherited fields share this message, so 51 must not reuse a tag held by
     * OperationMessage.
     */
    @Tag(51)
    private KebiVoucherInfo kebiVoucherInfo;

    public KebiVoucherInfo getKebiVoucherInfo() {
        return kebiVoucherInfo;
    }

    public void setKebiVoucherInfo(KebiVoucherInfo kebiVoucherInfo) {
        this.kebiVoucherInfo = kebiVoucherInfo;
    }

    @Override
    public String toString() {
        return "KebiVoucherMessage{" +
                "kebiVoucherInfo=" + kebiVoucherInfo +
                "} " + super.toString();
    }
}
