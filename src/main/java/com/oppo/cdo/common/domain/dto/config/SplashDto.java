/*
 * Serializable splash entry with an image URL, a jump URL, start and end times, a skip flag and a
 * timestamp, mapped by protostuff through @Tag numbers.
 */
package com.oppo.cdo.common.domain.dto.config;

import io.protostuff.Tag;

public class SplashDto {
    /**
     * id is an int here, while AdSplashDto uses a long adId.
     */
    @Tag(1)
    private int id;
    @Tag(2)
    private String imageUrl;
    @Tag(3)
    private String jumpUrl;
    @Tag(4)
    private long startTime;
    @Tag(5)
    private long endTime;
    /**
     * Exposed as getIsSkip and setIsSkip rather than isSkip(), unlike AdSplashDto's skip, so
     * bean-style lookups see a property named isSkip.
     */
    @Tag(6)
    private boolean isSkip;
    @Tag(7)
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
