/*
 * Returns friend statuses as a list of CommonResDtoP entries under protostuff tag 1, with a
 * getter, a setter and a toString that prints the list inline.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;

import io.protostuff.Tag;

import java.util.List;

public class FriendStatusRsp {

    @Tag(1)
    private List<CommonResDtoP> statusList;

    public List<CommonResDtoP> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<CommonResDtoP> statusList) {
        this.statusList = statusList;
    }

    @Override
    public String toString() {
        return "FriendStatusRsp{" + "statusList=" + statusList + '}';
    }
}
