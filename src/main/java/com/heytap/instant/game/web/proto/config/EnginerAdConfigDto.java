/*
 * Carries a per-ad-type setting, serialized with Protostuff, that says whether the opening ad is
 * disabled.
 */
package com.heytap.instant.game.web.proto.config;

import io.protostuff.Tag;

public class EnginerAdConfigDto {
    @Tag(1)
    private String adTypeCode;
    /**
     * Boxed Boolean, so it can be null when unset, which callers must treat apart from false.
     */
    @Tag(2)
    private Boolean forBiddenOpenAd;

    /**
     * 广告类型
     */
    public String getAdTypeCode() {
        return adTypeCode;
    }

    public Boolean getForBiddenOpenAd() {
        return forBiddenOpenAd;
    }

    /**
     * 广告类型
     */
    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public void setForBiddenOpenAd(Boolean forBiddenOpenAd) {
        this.forBiddenOpenAd = forBiddenOpenAd;
    }

    @Override
    public String toString() {
        return "EnginerAdConfigDto{" +
                "adTypeCode='" + adTypeCode + '\'' +
                ", forBiddenOpenAd=" + forBiddenOpenAd +
                '}';
    }
}
