/*
 * Requests profile data of one friend: the caller's uid, a token and the friend's uid, all strings
 * under protostuff tags 1 to 3.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 查询好友信息请求参数
 */
public class QueryUserFriendInfoReq {
    /**
     * 用户id
     */
    @Tag(1)
    private String uid;

    @Tag(2)
    private String token;

    /**
     * 好友id
     */
    @Tag(3)
    private String friendUid;


    public String getFriendUid() {
        return friendUid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // All three strings, token included, are printed in full and quoted, so a null value shows
        // as 'null' and the token reaches any log of this string.
        return "QueryUserFriendInfoReq{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", friendUid='" + friendUid + '\'' +
                '}';
    }
}
