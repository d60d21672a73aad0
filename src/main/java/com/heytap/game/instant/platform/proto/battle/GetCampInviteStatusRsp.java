/*
 * Invite status for one camp at a table: the camp's overall status string, the remaining invite
 * time and a list of per-user status entries. tableId and campId identify the camp, and the
 * entries use the UserInviteStatus type from this same package. All five fields travel under
 * protostuff tags 1 to 5.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

import java.util.List;

public class GetCampInviteStatusRsp {

    @Tag(1)
    private String tableId;

    @Tag(2)
    private Integer campId;

    /**
     * 阵营邀请状态
     */
    @Tag(3)
    private String campInviteStatus;

    /**
     * A primitive long, so an unset remaining time reads as 0; this class fixes no time unit.
     */
    @Tag(4)
    private long leftInviteTime;

    /**
     * 用户邀请状态列表
     */
    @Tag(5)
    private List<UserInviteStatus> userInviteStatusList;

    public Integer getCampId() {
        return campId;
    }

    public String getCampInviteStatus() {
        return campInviteStatus;
    }

    public long getLeftInviteTime() {
        return leftInviteTime;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Returns the stored list reference, which is null when no entries were set.
     */
    public List<UserInviteStatus> getUserInviteStatusList() {
        return userInviteStatusList;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setCampInviteStatus(String campInviteStatus) {
        this.campInviteStatus = campInviteStatus;
    }

    public void setLeftInviteTime(long leftInviteTime) {
        this.leftInviteTime = leftInviteTime;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setUserInviteStatusList(List<UserInviteStatus> userInviteStatusList) {
        this.userInviteStatusList = userInviteStatusList;
    }

    @Override
    public String toString() {
        return "GetCampInviteStatusRsp{" +
                "tableId='" + tableId + '\'' +
                ", campId='" + campId + '\'' +
                ", campInviteStatus=" + campInviteStatus +
                ", leftInviteTime=" + leftInviteTime +
                ", userInviteStatusList=" + userInviteStatusList +
                '}';
    }
}
