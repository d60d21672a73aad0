/*
 * Paged query for ad vouchers: the user token, a voucher type code, a page number and a page size,
 * under protostuff tags 1 to 4.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 分页查询广告券请求
 */
public class QueryAdvertisingVoucherPageReq {

    /**
     * 用户凭证
     */
    @Tag(1)
    private String token;

    /**
     * 查询广告券类型
     */
    @Tag(2)
    private Integer type;

    /**
     * 页码
     */
    @Tag(3)
    private Integer pageNo;

    /**
     * 页面大小
     */
    @Tag(4)
    private Integer size;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    /**
     * type, pageNo and size are boxed, so any of them may arrive as null and callers must check
     * before unboxing.
     */
    public Integer getType() {
        return type;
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

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The token is printed in full, so it appears in any log of this string.
        return "QueryAdvertisingVoucherPageReq{" +
                "token='" + token + '\'' +
                ", type=" + type +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
