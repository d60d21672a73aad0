/*
 * Holds one comment as protostuff decodes it. The fields carry their wire numbers in @Tag and have
 * getters only, since the runtime schema fills the fields directly.
 */
package com.heytap.instant.game.web.proto.snippet.component.discuss;

import io.protostuff.Tag;

/**
 * One user's comment on a game.
 */
public class UserDiscuss {
    @Tag(1)
    private String nickName;

    @Tag(2)
    private String avatar;

    @Tag(3)
    private String discussContent;

    /**
     * Boxed, so this is null when the message leaves the time out.
     */
    @Tag(4)
    private Long discussTime;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public Long getDiscussTime() {
        return discussTime;
    }
}
