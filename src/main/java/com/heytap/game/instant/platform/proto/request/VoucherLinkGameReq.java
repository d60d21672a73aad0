/*
 * Asks for the games linked to a voucher configuration, page by page. It carries the configuration
 * id, a page number and a page size, tagged 1 to 3 for protostuff.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class VoucherLinkGameReq {

    @Tag(1)
    private Long configId;

    /**
     * Page number and size are Integers with no defaults or range checks here, so either may
     * arrive null, zero or negative.
     */
    @Tag(2)
    private Integer pageNo;

    @Tag(3)
    private Integer size;

    public Long getConfigId() {
        return configId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getSize() {
        return size;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "VoucherLinkGameReq{" +
                "configId=" + configId +
                ", pageNo=" + pageNo +
                ", size=" + size +
                '}';
    }
}
