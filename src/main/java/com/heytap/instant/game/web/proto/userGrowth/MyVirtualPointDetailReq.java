/*
 * Paged request for virtual point history: a token, a point type and a page number and size at
 * tags 1 to 4, all nullable.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

public class MyVirtualPointDetailReq {
    @Tag(1)
    private String token;
    /**
     * Uses the same name and tag 2 as in MyVirtualPointReq, and no range is enforced here.
     */
    @Tag(2)
    private Integer virtualPointType;
    /**
     * Named pageNum here but pageNo in MyGrowthDetailReq, so mapping code must use the matching
     * accessor for each request.
     */
    @Tag(3)
    private Integer pageNum;
    @Tag(4)
    private Integer pageSize;


    public Integer getPageNum() {
        return this.pageNum;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public String getToken() {
        return this.token;
    }


    public Integer getVirtualPointType() {
        return this.virtualPointType;
    }

    public void setPageNum(final Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setVirtualPointType(final Integer virtualPointType) {
        this.virtualPointType = virtualPointType;
    }

    @Override
    public String toString() {
        return "MyVirtualPointDetailReq{" +
                "token='" + this.token + '\'' +
                ", virtualPointType=" + this.virtualPointType +
                ", pageNum=" + this.pageNum +
                ", pageSize=" + this.pageSize +
                '}';
    }
}
