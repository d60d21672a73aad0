/*
 * Holds a list of SplashDto entries under protostuff tag 1. Unlike SplashBatchRsp, it has no
 * toString.
 */
package com.heytap.cdo.splash.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class SplashWrapDto {
    @Tag(1)
    private List<SplashDto> splashes;

    public List<SplashDto> getSplashes() {
        return this.splashes;
    }

    public void setSplashes(List<SplashDto> splashes2) {
        this.splashes = splashes2;
    }
}
