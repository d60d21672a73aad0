/*
 * Wraps a list of IMApplyInfo entries as the only field, tag 1, of a protostuff message; the list
 * is stored and returned by reference and is null, not empty, when never set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMApplyInfo;

import io.protostuff.Tag;

import java.util.List;

public class IMApplyInfoListRsp {

    @Tag(1)
    private List<IMApplyInfo> applyInfos;

    public List<IMApplyInfo> getApplyInfos() {
        return applyInfos;
    }

    public void setApplyInfos(List<IMApplyInfo> applyInfos) {
        this.applyInfos = applyInfos;
    }

    @Override
    public String toString() {
        return "IMApplyInfoListRsp{" +
                "applyInfos=" + applyInfos +
                '}';
    }
}
