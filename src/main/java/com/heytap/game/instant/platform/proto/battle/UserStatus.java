/*
 * Per-user status entry: a user ID, a robot flag and an int againStatus.
 */
package com.heytap.game.instant.platform.proto.battle;

import io.protostuff.Tag;

/**
 * 用户状态
 */
public class UserStatus {

    @Tag(1)
    private String uid;

    /**
     * Tags here are 1, 3 and 4, so tag numbers are wire IDs, not positions; a new field must take
     * a number not already used in this class.
     */
    @Tag(3)
    private boolean isRobot;

    @Tag(4)
    private int againStatus;

    public int getAgainStatus() {
        return againStatus;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setAgainStatus(int againStatus) {
        this.againStatus = againStatus;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserStatus{" +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", againStatus=" + againStatus +
                '}';
    }
}
