/*
 * Describes one blocked user for display: a numeric id, a nickname, an avatar and a sex, all
 * read-only here.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * One user on the user's black list.
 */
public class BlackListInfo {
    /**
     * Boxed Long, so it is null rather than 0 when the server sends no id.
     */
    @Tag(1)
    private Long oid;

    @Tag(2)
    private String nickName;

    @Tag(3)
    private String avatar;

    @Tag(4)
    private String sex;

    public Long getOid() {
        return oid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }
}
