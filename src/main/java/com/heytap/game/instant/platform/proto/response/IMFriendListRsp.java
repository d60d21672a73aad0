/*
 * Carries one batch of IMFriendInfo entries plus an end flag as protostuff tags 1 and 2.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMFriendInfo;

import io.protostuff.Tag;

import java.util.List;

/**
 * 好友列表返回对象
 **/
public class IMFriendListRsp {

    @Tag(1)
    private List<IMFriendInfo> friendInfos;

    /**
     * 1-表示完成，其他表示未获取完成，当还有未获取完的好友时，
     * 标记置为false，需要继续调用接口获取好友信息
     * */
    @Tag(2)
    private Boolean end = true;

    public List<IMFriendInfo> getFriendInfos() {
        return friendInfos;
    }

    public void setFriendInfos(List<IMFriendInfo> friendInfos) {
        this.friendInfos = friendInfos;
    }

    /**
     * end starts as true from its initializer, so a response built without setEnd reports the list
     * as complete. A producer returning a partial batch must call setEnd(false), and setEnd(null)
     * leaves a null that callers unboxing it would fail on.
     */
    public Boolean getEnd() {
        return end;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "IMFriendListRsp{" +
                "friendInfos=" + friendInfos +
                ", end=" + end +
                '}';
    }
}
