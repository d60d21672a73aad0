/*
 * One matched player, with uid, robot flag, nickname and avatar encoded under tags 1 to 4 and
 * nested inside camp lists and match requests.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

public class MatchMemberInfo {

    @Tag(1)
    private String uid;

    @Tag(2)
    private boolean isRobot;

    @Tag(3)
    private String nickname;

    @Tag(4)
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The boolean field is named isRobot, so the accessors follow bean naming as isRobot() and
     * setRobot(); a flag that was never set reads as false.
     */
    public boolean isRobot() {
        return isRobot;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The label reads MatchMember rather than the class name, and a null nickname or avatar
        // prints as 'null'.
        return "MatchMember{" +
                "uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
