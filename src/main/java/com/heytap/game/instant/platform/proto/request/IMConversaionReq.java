/*
 * Names the current user by string id and a list of friend ids as Long values, tags 1 and 2, for
 * fetching conversations.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

public class IMConversaionReq {
    /**
     * 当前用户id
     */
    @Tag(1)
    private String id;
    /**
     * 好友id
     */
    @Tag(2)
    private List<Long> fOids;

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this request.
     */
    public List<Long> getfOids() {
        return fOids;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setfOids(List<Long> fOids) {
        this.fOids = fOids;
    }

    @Override
    public String toString() {
        return "IMConversaionReq{" +
                "id='" + id + '\'' +
                ", fOids=" + fOids +
                '}';
    }
}
