/*
 * Holds one list of CommonResDtoP under protostuff tag 1. The list stays null until set, and
 * toString then prints statusList=null rather than an empty list.
 */
package com.oppo.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;

import io.protostuff.Tag;

import java.util.List;

public class FriendStatusRsp {

    @Tag(1)
    private List<CommonResDtoP> statusList;

    @Override
    public String toString() {
        return "FriendStatusRsp{" +
                "statusList=" + statusList +
                '}';
    }

    public List<CommonResDtoP> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<CommonResDtoP> statusList) {
        this.statusList = statusList;
    }
}
