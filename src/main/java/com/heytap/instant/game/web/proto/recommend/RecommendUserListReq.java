/*
 * Request for a page of recommended users: the caller's token with a page number and a page size.
 * Each field is boxed, so an omitted value arrives as null.
 */
package com.heytap.instant.game.web.proto.recommend;

import io.protostuff.Tag;

public class RecommendUserListReq {

    @Tag(1)
    private String token;

    // 页码
    @Tag(2)
    private Integer pageNo;

    // 页容量
    @Tag(3)
    private Integer size;

    /**
     * pageNo and size are returned as received: this class sets no default and checks no range, so
     * 0, negative or null values reach whatever reads them.
     */
    public Integer getPageNo() {
        return this.pageNo;
    }

    public Integer getSize() {
        return this.size;
    }

    public String getToken() {
        return this.token;
    }

    public void setPageNo(final Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(final Integer size) {
        this.size = size;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RecommendUserListReq{" +
                "token='" + this.token + '\'' +
                ", pageNo=" + this.pageNo +
                ", size=" + this.size +
                '}';
    }
}
