/*
 * Request paging a rank tab by rankId, pageNo and size, and builds the string used as sign content
 * from those three values.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

/**
 * tab页接口入参
 */
public class RankTabReq {

    @Tag(1)
    private Integer rankId;

    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getRankId() {
        return rankId;
    }

    /**
     * Joins the three fields as key=value pairs in alphabetical key order with no encoding; nulls
     * become the text null, e.g. pageNo 2, rankId 5, size unset gives pageNo=2&rankId=5&size=null.
     */
    public String getSignContent() {
        return "pageNo=" + pageNo +"&rankId="+ rankId + "&size="+size;
    }

    public Integer getSize() {
        return size;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "RankTabReq{" +
                "rankId=" + rankId +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
