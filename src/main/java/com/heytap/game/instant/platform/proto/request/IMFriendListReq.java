/*
 * Asks for a page of friends by role, page number and page size; any value left unset goes out as
 * 0.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * Asks for one page of the friend list.
 */
public class IMFriendListReq {
    @Tag(1)
    private int role;

    @Tag(2)
    private int pageNo;

    @Tag(3)
    private int size;

    public void setRole(int role) {
        this.role = role;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
