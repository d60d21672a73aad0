/*
 * Same paging and filter fields as OpenAdVoucherListReq, tags 1 to 5 in the same order, plus a
 * channelUid under tag 6, for listing Kebi vouchers; all numeric fields are boxed and may be null.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 开放平台可币券列表请求
 */
public class OpenKebiVoucherListReq {

    @Tag(1)
    private Integer gameSource;

    @Tag(2)
    private String pkgName;

    @Tag(3)
    private Integer pageNo;

    @Tag(4)
    private Integer pageSize;

    @Tag(5)
    private String oppoToken;

    /**
     * channelUid takes tag 6, after the fields shared with the ad voucher request, so tags 1 to 5
     * keep the same names and types in both classes.
     */
    @Tag(6)
    private String channelUid;

    public String getChannelUid() {
        return channelUid;
    }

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

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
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
        // Prints every field, including oppoToken and channelUid, in full, so the token reaches
        // any log that records this string.
        return "OpenKebiVoucherListReq{" +
                "gameSource=" + gameSource +
                ", pkgName='" + pkgName + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", oppoToken='" + oppoToken + '\'' +
                ", channelUid='" + channelUid + '\'' +
                '}';
    }
}
