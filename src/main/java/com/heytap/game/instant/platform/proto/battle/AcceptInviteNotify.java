/*
 * Notice sent when a user accepts an invitation, naming the table, the camp within it, the player
 * ID, the accepting user's ID and whether that user is a robot.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * 用户接受邀请通知
 */
public class AcceptInviteNotify {

    @Tag(1)
    private String tableId;

    /**
     * 房间内阵营ID
     */
    @Tag(2)
    private Integer campId;

    @Tag(3)
    private String playerId;

    /**
     * 接收邀请用户ID
     */
    @Tag(4)
    private String uid;

    /**
     * The field is named isRobot but its accessors are isRobot() and setRobot(), the usual bean
     * pattern for a boolean; being primitive, it defaults to false when unset.
     */
    @Tag(5)
    private boolean isRobot;

    /**
     * campId is a boxed Integer and may be null, unlike the primitive isRobot flag.
     */
    public Integer getCampId() {
        return campId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getTableId() {
        return tableId;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AcceptInviteNotify{" +
                "tableId='" + tableId + '\'' +
                ", campId=" + campId +
                ", playerId='" + playerId + '\'' +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                '}';
    }
}
