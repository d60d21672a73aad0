/*
 * Paging-only request: page number and page size as protostuff tags 1 and 2. Both are primitive
 * ints, so each defaults to 0 when unset.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class TagListReq {

    @Tag(1)
    private int pageNo;

    @Tag(2)
    private int size;

    public int getPageNo() {
        return pageNo;
    }

    public int getSize() {
        return size;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "TagListReq{" +
                "pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
