/*
 * Wraps a list of VoucherLinkUserGameRsp entries together with a srcKey string as a protostuff
 * message under tags 1 and 2. It only stores and returns what callers set.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class VoucherGameListRsp {

    @Tag(value=1)
    private List<VoucherLinkUserGameRsp> voucherLinkUserGameRspList;

    @Tag(value=2)
    private String srcKey;

    public String getSrcKey() {
        return srcKey;
    }

    /**
     * Returns the stored list reference, which is null if never set.
     */
    public List<VoucherLinkUserGameRsp> getVoucherLinkUserGameRspList() {
        return voucherLinkUserGameRspList;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setVoucherLinkUserGameRspList(List<VoucherLinkUserGameRsp> voucherLinkUserGameRspList) {
        this.voucherLinkUserGameRspList = voucherLinkUserGameRspList;
    }

    @Override
    public String toString() {
        return "VoucherGameListRsp{" + "voucherLinkUserGameRspList=" + voucherLinkUserGameRspList + ", srcKey='" + srcKey + '\'' + '}';
    }
}
