/*
 * Extends OperationMessage with one VoucherInfoPbRsp record and a Long currentTime, serialized by
 * protostuff under tags 51 and 52.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class VoucherInfoMessage extends OperationMessage{

    /**
     * These tags share one numbering space with the fields inherited from OperationMessage, so
     * they must stay distinct from those.
     */
    @Tag(value=51)
    private VoucherInfoPbRsp voucherInfoPbRsp;

    @Tag(value=52)
    private Long currentTime;

    public Long getCurrentTime() {
        return currentTime;
    }

    public VoucherInfoPbRsp getVoucherInfoPbRsp() {
        return voucherInfoPbRsp;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setVoucherInfoPbRsp(VoucherInfoPbRsp voucherInfoPbRsp) {
        this.voucherInfoPbRsp = voucherInfoPbRsp;
    }

    @Override
    public String toString() {
        return "VoucherInfoMessage{" + "voucherInfoPbRsp=" + voucherInfoPbRsp + ", currentTime=" + currentTime + "} " + super.toString();
    }
}
