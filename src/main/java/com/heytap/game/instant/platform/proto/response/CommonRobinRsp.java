/*
 * Wraps a list of RobinRspDto entries under protostuff tag 1, with a getter, a setter and a
 * toString. The entry type is imported from a different package tree than the other common DTOs
 * used here.
 */
package com.heytap.game.instant.platform.proto.response;

import com.oppo.game.instant.platform.proto.common.RobinRspDto;

import io.protostuff.Tag;

import java.util.List;

public class CommonRobinRsp {
    @Tag(1)
    private List<RobinRspDto> robinRspDtoList;

    public List<RobinRspDto> getRobinRspDtoList() {
        return robinRspDtoList;
    }

    public void setRobinRspDtoList(List<RobinRspDto> robinRspDtoList) {
        this.robinRspDtoList = robinRspDtoList;
    }

    @Override
    public String toString() {
        return "CommonRobinRsp{" + "robinRspDtoList=" + robinRspDtoList + '}';
    }
}
