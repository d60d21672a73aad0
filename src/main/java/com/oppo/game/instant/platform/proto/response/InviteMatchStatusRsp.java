/*
 * Holds a list of InviteMatchRspDtoP as protostuff tag 1, the list form of the single object in
 * InviteMatchRsp. The list reference is stored and returned as is, so callers share it.
 */
package com.oppo.game.instant.platform.proto.response;

import com.oppo.game.instant.platform.proto.common.InviteMatchRspDtoP;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchStatusRsp {

    /**
     * 邀请状态信息
     */
    @Tag(1)
    private List<InviteMatchRspDtoP> inviteMatchRspDtos;

    public List<InviteMatchRspDtoP> getInviteMatchRspDtos() {
        return inviteMatchRspDtos;
    }

    public void setInviteMatchRspDtos(List<InviteMatchRspDtoP> inviteMatchRspDtos) {
        this.inviteMatchRspDtos = inviteMatchRspDtos;
    }

    @Override
    public String toString() {
        return "InviteMatchStatusRsp{" +
                "inviteMatchRspDtos=" + inviteMatchRspDtos +
                '}';
    }
}
