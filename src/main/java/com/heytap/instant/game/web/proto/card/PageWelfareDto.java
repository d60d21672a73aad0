/*
 * Carries one welfare entry for a page: a voucher configuration object and its welfare id.
 * Protostuff writes them under tags 1 and 2, and both may be null when unset. The getters and
 * setters store and return the references exactly as given.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class PageWelfareDto {

    @Tag(1)
    private WelfareVouConfigDto welfareVouConfigDto;

    @Tag(2)
    private Long welfareId;

    public Long getWelfareId() {
        return welfareId;
    }

    public WelfareVouConfigDto getWelfareVouConfigDto() {
        return welfareVouConfigDto;
    }

    public void setWelfareId(Long welfareId) {
        this.welfareId = welfareId;
    }

    public void setWelfareVouConfigDto(WelfareVouConfigDto welfareVouConfigDto) {
        this.welfareVouConfigDto = welfareVouConfigDto;
    }

    /**
     * The output prints the nested voucher config through its own toString, so its format depends
     * on that class.
     */
    @Override
    public String toString() {
        return "PageWelfareDto{" +
                "welfareVouConfigDto=" + welfareVouConfigDto +
                ", welfareId=" + welfareId +
                '}';
    }
}
