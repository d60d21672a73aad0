/*
 * Pairs a plain splash (tag 1) with an ad splash (tag 2); either reference is null when absent.
 */
package com.oppo.cdo.common.domain.dto.config;

import io.protostuff.Tag;

public class SplashWrapDto {
    @Tag(1)
    private SplashDto splash;
    @Tag(2)
    private AdSplashDto ad;

    public SplashDto getSplash() {
        return splash;
    }

    public void setSplash(SplashDto splash) {
        this.splash = splash;
    }

    public AdSplashDto getAd() {
        return ad;
    }

    public void setAd(AdSplashDto ad) {
        this.ad = ad;
    }
}
