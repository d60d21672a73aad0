/*
 * Wraps a single InviteMatchRspDtoP as tag 1 of a protostuff message; InviteMatchStatusRsp carries
 * a list of the same type, so the two share one nested layout.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;

import io.protostuff.Tag;

public class InviteMatchRsp {

    @Tag(1)
    private InviteMatchRspDtoP inviteMatchRspDto;

    public InviteMatchRspDtoP getInviteMatchRspDto() {
        return inviteMatchRspDto;
    }

    public void setInviteMatchRspDto(InviteMatchRspDtoP inviteMatchRspDto) {
        this.inviteMatchRspDto = inviteMatchRspDto;
    }

    @Override
    public String toString() {
        return "InviteMatchRsp{" +
                "inviteMatchRspDto=" + inviteMatchRspDto +
                '}';
    }
}
