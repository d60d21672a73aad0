/*
 * Carries a list of InviteMatchRspDtoP as tag 1, the list form of the single object in
 * InviteMatchRsp; the list is stored and returned by reference and is null when never set.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchStatusRsp {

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
