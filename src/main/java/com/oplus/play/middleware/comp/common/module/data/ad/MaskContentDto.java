/*
 * Holds one content item with its start and end times, content id, show and jump URLs, show and
 * save flags, type, show-rate type, last shown time, and experiment, ods and entrance ids.
 * Identity rests on contentId alone, so equals and hashCode treat two items with the same id as
 * one item in sets and maps, whatever their other fields hold. toString prints the three time
 * fields as slash-formatted dates.
 */
package com.oplus.play.middleware.comp.common.module.data.ad;

import com.oplus.play.middleware.comp.common.util.DateFormatUtil;

import java.util.Date;

public class MaskContentDto {

    /** 回流强提醒 */
    public static int TYPE_RETURN_USER_TIP = 4;

    /**
     * Epoch milliseconds, since toString wraps these values in Date.
     */
    private long startTime;
    private long endTime;
    private Long contentId;
    private String showUrl;
    private String jumpUrl;
    /**
     * The boxed flags and type stay null until set, unlike the primitive fields, which default to
     * 0.
     */
    private Boolean isShow;
    private Boolean isSave;
    private Integer type;
    /** 展示频率类型 */
    private int showRateType;
    /** 上次展示时间 */
    private long lastShowTime;
    private String experimentId;
    private String odsId;

    private String entranceId;

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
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

    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getSave() {
        return isSave;
    }

    public void setSave(Boolean save) {
        isSave = save;
    }

    public int getShowRateType() {
        return showRateType;
    }

    public void setShowRateType(int showRateType) {
        this.showRateType = showRateType;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MaskContentDto that = (MaskContentDto) o;
        // Two items with a null contentId are equal, as hashCode gives both 0.
        return getContentId() != null ? getContentId().equals(that.getContentId()) : that.getContentId() == null;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, since both look only at contentId.
        return contentId != null ? contentId.hashCode() : 0;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getOdsId() {
        return odsId;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public boolean isMaskType() {
        // Requires type to be set, since the Integer is unboxed for this comparison; any type
        // other than 4 counts as a mask, e.g. type 1 gives true and type 4 gives false.
        return TYPE_RETURN_USER_TIP != getType();
    }

    @Override
    public String toString() {
        // Prints only some fields, with URLs and ids other than contentId left out; an unset time
        // prints as the date for 0 ms.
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
