/*
 * Attaches one or more tag ids, held as a list of Integer, to the friend given by fOid, tags 1 and
 * 2.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

import java.util.List;

public class IMTagAddReq {
    /**
     * 好友id
     */
    @Tag(1)
    private Long fOid;
    /**
     * 标签id
     */
    @Tag(2)
    private List<Integer> tagId;

    public List<Integer> getTagId() {
        return tagId;
    }

    public Long getfOid() {
        return fOid;
    }

    public void setTagId(List<Integer> tagId) {
        this.tagId = tagId;
    }

    public void setfOid(Long fOid) {
        this.fOid = fOid;
    }

    @Override
    public String toString() {
        // Both values are wrapped in single quotes even though fOid is a Long and tagId a list.
        return "IMTagAddReq{" +
                "fOid='" + fOid + '\'' +
                ", tagId='" + tagId + '\'' +
                '}';
    }
}
