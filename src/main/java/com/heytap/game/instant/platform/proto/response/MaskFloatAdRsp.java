/*
 * Returns a list of FloatAdInfoRsp entries as a one-field protostuff response; the list reference
 * is kept as given and stays null until set, which readers must tell apart from an empty list.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.List;

public class MaskFloatAdRsp {
    @Tag(1)
    private List<FloatAdInfoRsp> floatAdInfoList;

    public List<FloatAdInfoRsp> getFloatAdInfoList() {
        return floatAdInfoList;
    }

    public void setFloatAdInfoList(List<FloatAdInfoRsp> floatAdInfoList) {
        this.floatAdInfoList = floatAdInfoList;
    }

    @Override
    public String toString() {
        return "MaskFloatAdRsp{" +
                "floatAdInfoList=" + floatAdInfoList +
                '}';
    }
}
