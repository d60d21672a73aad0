/*
 * Pairs a list of MsgDtoP, tag 1, with one UserInfoDtoP, tag 2, both serialized by protostuff.
 * Both fields start null and are set independently, so one may be present without the other.
 */
package com.oppo.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;

import io.protostuff.Tag;

import java.util.List;

public class UnReadRecordRsp {

    @Tag(1)
    private List<MsgDtoP> unReadMsgs;

    @Tag(2)
    private UserInfoDtoP friendInfo;

    @Override
    public String toString() {
        // Prints the message list before the user info, in tag order.
        return "UnReadRecordRsp{" +
                "unReadMsgs=" + unReadMsgs +
                ", friendInfo=" + friendInfo +
                '}';
    }

    public List<MsgDtoP> getUnReadMsgs() {
        return unReadMsgs;
    }

    public void setUnReadMsgs(List<MsgDtoP> unReadMsgs) {
        this.unReadMsgs = unReadMsgs;
    }

    public UserInfoDtoP getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(UserInfoDtoP friendInfo) {
        this.friendInfo = friendInfo;
    }
}
