/*
 * Notice sent to an invited user: which table and camp, who sent the invite, how long it stays
 * open and the user's invite status, under protostuff tags 1 to 5.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * 邀请游戏通知
 */
public class InviteGameNotify {

    @Tag(1)
    private String tableId;

    /**
     * 房间内阵营ID
     */
    @Tag(2)
    private Integer campId;

    /**
     * 邀请者id
     */
    @Tag(3)
    private String inviterUid;

    /**
     * 邀请剩余时长
     */
    @Tag(4)
    private long leftInviteTime;

    /**
     * 用户邀请状态
     */
    @Tag(5)
    private String userStatus;

    public Integer getCampId() {
        return campId;
    }

    public String getInviterUid() {
        return inviterUid;
    }

    /**
     * leftInviteTime is a primitive long here, while InviteGameRsp holds its remaining time as a
     * boxed Integer, so copying from that response needs a null check and copying into it must fit
     * the int range.
     */
    public long getLeftInviteTime() {
        return leftInviteTime;
    }

    public String getTableId() {
        return tableId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setInviterUid(String inviterUid) {
        this.inviterUid = inviterUid;
    }

    public void setLeftInviteTime(long leftInviteTime) {
        this.leftInviteTime = leftInviteTime;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Status is a free string; no allowed values are checked here.
     */
    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        return "InviteGameNotify{" +
                "tableId='" + tableId + '\'' +
                ", campId='" + campId + '\'' +
                ", inviterUid='" + inviterUid + '\'' +
                ", leftInviteTime=" + leftInviteTime +
                ", userStatus=" + userStatus +
                '}';
    }
}
