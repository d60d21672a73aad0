/*
 * Wraps one prize as a prizeType code plus two config slots: a KeBiConfigDto under tag 2 and an
 * AdFreeConfigDto under tag 3. Nothing in this class ties prizeType to which slot is filled. Both,
 * one or neither slot may be set, so readers must null-check each.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import io.protostuff.Tag;

public class PrizeDto {

    /**
     * prizeType is a boxed Integer whose values are not interpreted here. It is null when absent.
     */
    @Tag(1)
    private Integer prizeType;

    @Tag(2)
    private KeBiConfigDto keBiConfigDto;

    @Tag(3)
    private AdFreeConfigDto adFreeConfigDto;

    public AdFreeConfigDto getAdFreeConfigDto() {
        return adFreeConfigDto;
    }

    public KeBiConfigDto getKeBiConfigDto() {
        return keBiConfigDto;
    }

    public Integer getPrizeType() {
        return prizeType;
    }

    public void setAdFreeConfigDto(AdFreeConfigDto adFreeConfigDto) {
        this.adFreeConfigDto = adFreeConfigDto;
    }

    public void setKeBiConfigDto(KeBiConfigDto keBiConfigDto) {
        this.keBiConfigDto = keBiConfigDto;
    }

    public void setPrizeType(Integer prizeType) {
        this.prizeType = prizeType;
    }

    @Override
    public String toString() {
        return "PrizeDto{" +
                "prizeType=" + prizeType +
                ", keBiConfigDto=" + keBiConfigDto +
                ", adFreeConfigDto=" + adFreeConfigDto +
                '}';
    }
}
