/*
 * Holds one content item's settings and timing fields, passed around through getters and setters
 * with no logic beyond a type check, an identity rule and a log string. Identity rests on
 * contentId alone: equals and hashCode both read only that field. Two instances with the same id
 * but different URLs or times therefore count as the same item in hash sets and maps.
 */
package com.nearme.play.module.others.ad;

import java.util.Date;

import com.oplus.play.middleware.comp.common.util.DateFormatUtil;

public class MaskContentDto {
    /**
     * isMaskType compares type against this value as it stands at call time.
     */
    public static int TYPE_RETURN_USER_TIP = 4;
    private Long contentId;
    private String entranceId;
    private int showRateType;
    /**
     * Boxed Boolean, so getSave and getShow return null while unset, and callers that unbox them
     * must allow for that.
     */
    private Boolean isSave;
    private Boolean isShow;
    private String odsId;

    private String showUrl;
    private String jumpUrl;
    /**
     * startTime, endTime and lastShowTime are millisecond values, turned into java.util.Date
     * objects by toString.
     */
    private long startTime;
    private long endTime;
    private long lastShowTime;
    private String experimentId;

    private Integer type;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getOdsId() {
        return odsId;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public int getShowRateType() {
        return showRateType;
    }

    public void setShowRateType(int showRateType) {
        this.showRateType = showRateType;
    }

    public Boolean getSave() {
        return isSave;
    }

    public void setSave(Boolean save) {
        isSave = save;
    }

    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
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

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    /**
     * True for every type except TYPE_RETURN_USER_TIP. For example, type 4 gives false and type 1
     * gives true. The comparison unboxes type, so type must be set first: a null type throws
     * NullPointerException here.
     */
    public boolean isMaskType() {
        return TYPE_RETURN_USER_TIP != type;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MaskContentDto dto = (MaskContentDto) obj;
        // Two null ids are equal, as hashCode gives both 0; a null id against a set one gives false.
        return this.getContentId() != null ? this.getContentId().equals(dto.getContentId()) : dto.getContentId() == null;
    }

    @Override
    public int hashCode() {
        return contentId != null ? contentId.hashCode() : 0;
    }

    /**
     * Prints only the three times, contentId, isShow and showRateType, with the times formatted as
     * slash dates; the URLs and the other ids are left out.
     */
    @Override
    public String toString() {
        return "MaskContentDto{" +
                "startTime=" + DateFormatUtil.formatSlashDate(new Date(startTime)) +
                ", endTime=" + DateFormatUtil.formatSlashDate(new Date(endTime)) +
                ", contentId=" + contentId +
                ", isShow=" + isShow +
                ", showRateType=" + showRateType +
                ", lastShowTime=" + DateFormatUtil.formatSlashDate(new Date(lastShowTime)) +
                '}';
    }
}
