/*
 * Carries a list of RobinParamDto entries as protostuff field 1. toString prints the list through
 * each element's own toString, so the byte extensions appear as numeric arrays.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

public class CommonRobinReq {

    /**
     * 请求参数
     */
    @Tag(1)
    private List<RobinParamDto> opList;

    public List<RobinParamDto> getOpList() {
        return opList;
    }

    public void setOpList(List<RobinParamDto> opList) {
        this.opList = opList;
    }

    @Override
    public String toString() {
        return "CommonRobinReq{" +
                "opList=" + opList +
                '}';
    }
}
