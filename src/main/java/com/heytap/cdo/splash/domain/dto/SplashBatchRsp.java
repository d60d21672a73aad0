/*
 * Wraps a list of SplashDto entries under protostuff tag 1 so a batch serializes as one message.
 * The list is null until set.
 */
package com.heytap.cdo.splash.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class SplashBatchRsp {
    @Tag(1)
    private List<SplashDto> splashDtoList;

    public List<SplashDto> getSplashDtoList() {
        return splashDtoList;
    }

    public void setSplashDtoList(List<SplashDto> splashDtoList2) {
        splashDtoList = splashDtoList2;
    }

    public String toString() {
        return "SplashBatchRsp{splashDtoList=" + splashDtoList + '}';
    }
}
