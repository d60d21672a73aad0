/*
 * Reply to sending a game invite, with the invited user's status, the invitation status and the
 * remaining invite time.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

public class InviteGameRsp {

    @Tag(1)
    private String inviteUserStatus;

    /**
     * The accessors keep the name inviteStauts like the field; tag 2 sets its wire position.
     */
    @Tag(2)
    private String inviteStauts;

    /**
     * 邀请剩余时长
     */
    @Tag(3)
    private Integer leftInviteTime;

    public String getInviteStauts() {
        return inviteStauts;
    }

    public String getInviteUserStatus() {
        return inviteUserStatus;
    }

    /**
     * Returns null when unset, since the remaining time is a boxed Integer; unboxing it without a
     * check throws NullPointerException.
     */
    public Integer getLeftInviteTime() {
        return leftInviteTime;
    }

    public void setInviteStauts(String inviteStauts) {
        this.inviteStauts = inviteStauts;
    }

    public void setInviteUserStatus(String inviteUserStatus) {
        this.inviteUserStatus = inviteUserStatus;
    }

    public void setLeftInviteTime(Integer leftInviteTime) {
        this.leftInviteTime = leftInviteTime;
    }

    @Override
    public String toString() {
        return "InviteGameRsp{" +
                "inviteUserStatus='" + inviteUserStatus + '\'' +
                ", inviteStauts='" + inviteStauts + '\'' +
                ", leftInviteTime=" + leftInviteTime +
                '}';
    }
}
