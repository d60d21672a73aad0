/*
 * Describes one ad: its id, the app package and icon it refers to, and a list of tracking entries.
 * Protostuff writes each field under its tag and skips the null ones.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class AdDto {

    @Tag(1)
    private String adId;

    @Tag(2)
    private String appPackage;

    @Tag(3)
    private String appIconUrl;

    @Tag(4)
    private List<AdTrackingDto> adTrackingDtos;

    public String getAdId() {
        return adId;
    }

    public List<AdTrackingDto> getAdTrackingDtos() {
        return adTrackingDtos;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTrackingDtos(List<AdTrackingDto> adTrackingDtos) {
        this.adTrackingDtos = adTrackingDtos;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public String toString() {
        return "AdDto{" +
                "adId='" + adId + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", adTrackingDtos=" + adTrackingDtos +
                '}';
    }
}
