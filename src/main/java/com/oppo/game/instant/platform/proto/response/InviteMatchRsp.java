/*
 * Wraps a single InviteMatchRspDtoP under protostuff tag 1, while InviteMatchStatusRsp carries a
 * list of the same type. toString prints the nested object's own toString.
 */
package com.oppo.game.instant.platform.proto.response;

import com.oppo.game.instant.platform.proto.common.InviteMatchRspDtoP;

import io.protostuff.Tag;

public class InviteMatchRsp {

    @Tag(1)
    private InviteMatchRspDtoP inviteMatchRspDto;

    @Override
    public String toString() {
        return "InviteMatchRsp{" +
                "inviteMatchRspDto=" + inviteMatchRspDto +
                '}';
    }

    public InviteMatchRspDtoP getInviteMatchRspDto() {
        return inviteMatchRspDto;
    }

    public void setInviteMatchRspDto(InviteMatchRspDtoP inviteMatchRspDto) {
        this.inviteMatchRspDto = inviteMatchRspDto;
    }
}
