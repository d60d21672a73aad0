/*
 * Collects the report URLs for an ad game as three separate lists (exposure, click and bidding
 * success), plus a success flag and the ad id. The lists are independent fields, so any of them
 * may be null; check each one before iterating.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class AdGameReportDto {

    @Tag(1)
    private List<String> exposureUrls;

    @Tag(2)
    private List<String> clickUrls;

    /**
     * Named in the singular but holds a list of URLs, like the other two.
     */
    @Tag(3)
    private List<String> biddingSuccessUrl;

    /**
     * Starts at 0 rather than null, so a newly built object already reports 0. Because the type is
     * boxed, a later setter call can still store null.
     */
    @Tag(4)
    private Integer biddingSuccessFlag = 0;

    @Tag(5)
    private String adId;

    public String getAdId() {
        return adId;
    }

    public Integer getBiddingSuccessFlag() {
        return biddingSuccessFlag;
    }

    public List<String> getBiddingSuccessUrl() {
        return biddingSuccessUrl;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getExposureUrls() {
        return exposureUrls;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBiddingSuccessFlag(Integer biddingSuccessFlag) {
        this.biddingSuccessFlag = biddingSuccessFlag;
    }

    public void setBiddingSuccessUrl(List<String> biddingSuccessUrl) {
        this.biddingSuccessUrl = biddingSuccessUrl;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setExposureUrls(List<String> exposureUrls) {
        this.exposureUrls = exposureUrls;
    }

    @Override
    public String toString() {
        return "AdGameReportDto{" +
                "exposureUrls=" + exposureUrls +
                ", clickUrls=" + clickUrls +
                ", biddingSuccessUrl=" + biddingSuccessUrl +
                ", biddingSuccessFlag=" + biddingSuccessFlag +
                ", adId='" + adId + '\'' +
                '}';
    }
}
