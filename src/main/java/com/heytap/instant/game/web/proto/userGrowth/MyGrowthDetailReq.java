/*
 * Paged growth-detail request holding a token plus a page number and size, all boxed so an unset
 * value is null.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class MyGrowthDetailReq {
    /**
     * Declaration order differs from tag order: token is tag 1, pageNo is 2 and pageSize is 3, and
     * the tag is what identifies each field when encoded.
     */
    @Tag(2)
    private Integer pageNo;
    @Tag(3)
    private Integer pageSize;
    @Tag(1)
    private String token;


    public Integer getPageNo() {
        return this.pageNo;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public String getToken() {
        return this.token;
    }

    public void setPageNo(final Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MyGrowthDetailReq{" +
                "token='" + this.token + '\'' +
                ", pageNum=" + this.pageNo +
                ", pageSize=" + this.pageSize +
                '}';
    }
}
