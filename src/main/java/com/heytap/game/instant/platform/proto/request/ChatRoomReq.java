/*
 * Protostuff message naming a friend and two integer states, microphone and user, for a chat-room
 * call, under tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class ChatRoomReq {
    /**
     * 好友id
     */
    @Tag(1)
    private String friendId;


    /**
     * 麦克风状态
     */
    @Tag(2)
    private int microStatus;


    /**
     * 用户状态
     */
    @Tag(3)
    private int userStatus;

    public String getFriendId() {
        return friendId;
    }

    /**
     * Returns 0 when the state was never set, since the field is a primitive int; the codes behind
     * each value are not defined in this class.
     */
    public int getMicroStatus() {
        return microStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMicroStatus(int microStatus) {
        this.microStatus = microStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // Both int states are wrapped in single quotes here, the same way as the string friendId.
        return "ChatRoomReq{" +
                "friendId='" + friendId + '\'' +
                ", microStatus='" + microStatus + '\'' +
                ", userStatus='" + userStatus + '\'' +
                '}';
    }
}
