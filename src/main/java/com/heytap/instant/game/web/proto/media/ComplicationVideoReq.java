/*
 * Request message carrying a string id, a token and paging values, serialized by protostuff with
 * tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class ComplicationVideoReq {
    @Tag(1)
    private String id;

    @Tag(2)
    private String token;

    /**
     * pageNo and size are primitive ints that default to 0, so an unset value cannot be told apart
     * from an explicit zero; VideoQueryReq uses Integer for the same pair.
     */
    @Tag(3)
    private int pageNo;

    @Tag(4)
    private int size;

    public String getId() {
        return id;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "ComplicationVideoReq{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
