/*
 * Carries a list of RobinParamDto operations under tag 1; the setter and getter pass the same list
 * reference, so later changes made by a caller show up in the request.
 */
package com.heytap.game.instant.platform.proto.request;

import com.oppo.game.instant.platform.proto.request.RobinParamDto;

import io.protostuff.Tag;

import java.util.List;

public class CommonRobinReq {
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
