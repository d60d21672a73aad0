/*
 * Wraps a list of RedPointInfo entries under protostuff tag 1. Each element serializes with its
 * own tags 1 to 7, and toString prints the list through each entry's toString.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.heytap.instant.game.web.proto.voucher.RedPointInfo;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description 红点返回类
 */
public class RedPointRsp {

    @Tag(1)
    private List<RedPointInfo> redPointDtoList;

    public List<RedPointInfo> getRedPointDtoList() {
        return redPointDtoList;
    }

    public void setRedPointDtoList(List<RedPointInfo> redPointDtoList) {
        this.redPointDtoList = redPointDtoList;
    }

    @Override
    public String toString() {
        return "RedPointRsp{" +
                "redPointDtoList=" + redPointDtoList +
                '}';
    }
}
