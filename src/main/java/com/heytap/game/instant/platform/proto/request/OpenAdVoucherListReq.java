/*
 * Paged request for an open-platform ad voucher list, filtered by a game source code and package
 * name, with oppoToken identifying the user; fields are tagged 1 to 5.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 开放平台广告券列表请求
 */
public class OpenAdVoucherListReq {

    @Tag(1)
    private Integer gameSource;

    @Tag(2)
    private String pkgName;

    /**
     * pageNo and pageSize are boxed Integer, so either may be null if not sent; whether pageNo
     * counts from 0 or 1 is not set here.
     */
    @Tag(3)
    private Integer pageNo;

    @Tag(4)
    private Integer pageSize;

    @Tag(5)
    private String oppoToken;

    public Integer getGameSource() {
        return gameSource;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setGameSource(Integer gameSource) {
        this.gameSource = gameSource;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        // oppoToken is written out in full, so logging this string records the token.
        return "OpenAdVoucherListReq{" +
                "gameSource=" + gameSource +
                ", pkgName='" + pkgName + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", oppoToken='" + oppoToken + '\'' +
                '}';
    }
}
