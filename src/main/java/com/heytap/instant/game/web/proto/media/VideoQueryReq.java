/*
 * Carries a token, paging values and an insertMark flag for a video list query, serialized by
 * protostuff under tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

/**
 * video list query request.
 */
public class VideoQueryReq {
    @Tag(1)
    private String token;

    /**
     * pageNo and size are boxed Integers, so they are null when unset; unboxing either into an int
     * without a null check throws NullPointerException.
     */
    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    /**
     * Primitive boolean, so an omitted flag is false.
     */
    @Tag(4)
    private boolean insertMark;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public boolean isInsertMark() {
        return insertMark;
    }

    public void setInsertMark(boolean insertMark) {
        this.insertMark = insertMark;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "VideoQueryReq{" +
                "token='" + token + '\'' +
                ", pageNo=" + pageNo +
                ", size=" + size +
                ", insertMark=" + insertMark +
                '}';
    }
}
