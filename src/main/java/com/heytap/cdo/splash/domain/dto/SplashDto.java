/*
 * Describes one splash entry as a protostuff-serialized bean: display and time values, jump
 * settings, logo and video details, an optional AdInfoDto, and two open maps. ext holds loosely
 * typed extras behind the desc, mediaUrl and title accessors. stat holds string values behind the
 * delivery_id, exp_item_id and ods_id accessors. Setters for those keys create the backing HashMap
 * on first write, while the getters only read it. Tags are not in declaration order, and 20 to 28
 * are unused here.
 */
package com.heytap.cdo.splash.domain.dto;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class SplashDto {
    @Tag(11)
    private AdInfoDto adInfo;
    @Tag(33)
    private String clickJumpText;
    @Tag(15)
    private long contentId;
    @Tag(14)
    private int displayTimes;
    @Tag(10)
    private long endTime;
    /**
     * Values are typed Object, so the String getters below cast and throw ClassCastException if a
     * non-string was stored under their key.
     */
    @Tag(12)
    private Map<String, Object> ext;
    @Tag(19)
    private int frequencyTimes;
    @Tag(1)
    private long id;
    @Tag(8)
    private boolean isSkip;
    @Tag(30)
    private int jumpForm;
    @Tag(7)
    private String jumpUrl;
    @Tag(18)
    private boolean keepSkip;
    @Tag(16)
    private String logoPic;
    @Tag(17)
    private String logoPicSize;
    @Tag(5)
    private String showContentMd5;
    @Tag(4)
    private int showTime;
    @Tag(2)
    private String showType;
    @Tag(3)
    private String showUrl;
    @Tag(6)
    private String showUrlMd5;
    @Tag(32)
    private String slideUpJumpText;
    @Tag(31)
    private String slideUpTipsText;
    @Tag(29)
    private SplashVideo splashVideo;
    @Tag(9)
    private long startTime;
    /**
     * Holds string values only, and its getters treat a null map differently from a missing key.
     */
    @Tag(13)
    private Map<String, String> stat;

    public AdInfoDto getAdInfo() {
        return adInfo;
    }

    public String getClickJumpText() {
        return clickJumpText;
    }

    public long getContentId() {
        return contentId;
    }

    /**
     * Returns null both when ext is absent and when desc was never put.
     */
    public String getDesc() {
        Map<String, Object> map = ext;
        if (map != null) {
            return (String) map.get("desc");
        }
        return null;
    }

    public int getDisplayTimes() {
        return displayTimes;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns an empty string when stat is null, but null when the map exists without delivery_id,
     * so callers must handle both. setEntranceId writes this same key despite the different
     * spelling.
     */
    public String getEntraceId() {
        Map<String, String> map = stat;
        return map != null ? map.get("delivery_id") : "";
    }

    /**
     * Same split as above: an empty string for a null map, null for a missing key.
     */
    public String getExpItemId() {
        Map<String, String> map = stat;
        return map != null ? map.get("exp_item_id") : "";
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public int getFrequencyTimes() {
        return frequencyTimes;
    }

    public long getId() {
        return id;
    }

    public int getJumpForm() {
        return jumpForm;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getLogoPicSize() {
        return logoPicSize;
    }

    /**
     * Returns null when ext is null or has no mediaUrl. isMedia checks showType, not this value.
     */
    public String getMediaUrl() {
        Map<String, Object> map = ext;
        if (map != null) {
            return (String) map.get("mediaUrl");
        }
        return null;
    }

    /**
     * An empty string when stat is null, null when ods_id is missing.
     */
    public String getOdsId() {
        Map<String, String> map = stat;
        return map != null ? map.get("ods_id") : "";
    }

    public String getShowContentMd5() {
        return showContentMd5;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getShowType() {
        return showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getShowUrlMd5() {
        return showUrlMd5;
    }

    public String getSlideUpJumpText() {
        return slideUpJumpText;
    }

    public String getSlideUpTipsText() {
        return slideUpTipsText;
    }

    public SplashVideo getSplashVideo() {
        return splashVideo;
    }

    public long getStartTime() {
        return startTime;
    }

    public Map<String, String> getStat() {
        return stat;
    }

    /**
     * Returns null when ext is null or title was never put.
     */
    public String getTitle() {
        Map<String, Object> map = ext;
        if (map != null) {
            return (String) map.get("title");
        }
        return null;
    }

    public boolean isKeepSkip() {
        return keepSkip;
    }

    /**
     * Case-insensitive, so MEDIA or Media also match. A null showType gives false rather than
     * throwing, because the literal is the receiver.
     */
    public boolean isMedia() {
        return "media".equalsIgnoreCase(showType);
    }

    public boolean isSkip() {
        return isSkip;
    }

    /**
     * Creates ext on first use, then puts the value. A null value is stored as a key mapped to
     * null, which HashMap allows.
     */
    public void putExtData(String key, Object value) {
        if (ext == null) {
            ext = new HashMap();
        }
        ext.put(key, value);
    }

    /**
     * Creates stat on first use, then puts; repeating a key replaces its earlier value.
     */
    public void putStatData(String key, String value) {
        if (stat == null) {
            stat = new HashMap();
        }
        stat.put(key, value);
    }

    public void setAdInfo(AdInfoDto adInfo2) {
        adInfo = adInfo2;
    }

    public void setClickJumpText(String clickJumpText2) {
        clickJumpText = clickJumpText2;
    }

    public void setContentId(long contentId2) {
        contentId = contentId2;
    }

    public void setDesc(String desc) {
        if (ext == null) {
            ext = new HashMap();
        }
        ext.put("desc", desc);
    }

    public void setDisplayTimes(int displayTimes2) {
        displayTimes = displayTimes2;
    }

    public void setEndTime(long endTime2) {
        endTime = endTime2;
    }

    /**
     * Stores the id as decimal text, so 42 becomes "42", and getEntraceId later returns that
     * string.
     */
    public void setEntranceId(long id2) {
        if (stat == null) {
            stat = new HashMap();
        }
        stat.put("delivery_id", String.valueOf(id2));
    }

    public void setExpItemId(String id) {
        if (stat == null) {
            stat = new HashMap();
        }
        stat.put("exp_item_id", id);
    }

    /**
     * Keeps the caller's map itself, so later putExtData or setDesc calls write into that map.
     * Passing null clears ext until the next put creates a fresh one.
     */
    public void setExt(Map<String, Object> ext2) {
        ext = ext2;
    }

    public void setFrequencyTimes(int frequencyTimes2) {
        frequencyTimes = frequencyTimes2;
    }

    public void setId(long id2) {
        id = id2;
    }

    public void setJumpForm(int jumpForm2) {
        jumpForm = jumpForm2;
    }

    public void setJumpUrl(String jumpUrl2) {
        jumpUrl = jumpUrl2;
    }

    public void setKeepSkip(boolean keepSkip2) {
        keepSkip = keepSkip2;
    }

    public void setLogoPic(String logoPic2) {
        logoPic = logoPic2;
    }

    public void setLogoPicSize(String logoPicSize2) {
        logoPicSize = logoPicSize2;
    }

    public void setMediaUrl(String mediaUrl) {
        if (ext == null) {
            ext = new HashMap();
        }
        ext.put("mediaUrl", mediaUrl);
    }

    public void setOdsId(String id) {
        if (stat == null) {
            stat = new HashMap();
        }
        stat.put("ods_id", id);
    }

    public void setShowContentMd5(String showContentMd52) {
        showContentMd5 = showContentMd52;
    }

    public void setShowTime(int showTime2) {
        showTime = showTime2;
    }

    public void setShowType(String showType2) {
        showType = showType2;
    }

    public void setShowUrl(String showUrl2) {
        showUrl = showUrl2;
    }

    public void setShowUrlMd5(String showUrlMd52) {
        showUrlMd5 = showUrlMd52;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    public void setSlideUpJumpText(String slideUpJumpText2) {
        slideUpJumpText = slideUpJumpText2;
    }

    public void setSlideUpTipsText(String slideUpTipsText2) {
        slideUpTipsText = slideUpTipsText2;
    }

    public void setSplashVideo(SplashVideo splashVideo2) {
        splashVideo = splashVideo2;
    }

    public void setStartTime(long startTime2) {
        startTime = startTime2;
    }

    /**
     * Keeps the caller's map by reference, so later putStatData and id setters change it. Null
     * clears stat, and the stat getters then return an empty string.
     */
    public void setStat(Map<String, String> stat2) {
        stat = stat2;
    }

    public void setTitle(String title) {
        if (ext == null) {
            ext = new HashMap();
        }
        ext.put("title", title);
    }

    /**
     * Lists every field, and prints the nested adInfo and splashVideo through their own toString.
     */
    public String toString() {
        return "SplashDto{id=" + id + ", showType='" + showType + '\'' + ", showUrl='" + showUrl + '\'' + ", showTime=" + showTime + ", showContentMd5='" + showContentMd5 + '\'' + ", showUrlMd5='" + showUrlMd5 + '\'' + ", jumpUrl='" + jumpUrl + '\'' + ", isSkip=" + isSkip + ", startTime=" + startTime + ", endTime=" + endTime + ", adInfo=" + adInfo + ", ext=" + ext + ", stat=" + stat + ", displayTimes=" + displayTimes + ", contentId=" + contentId + ", logoPic='" + logoPic + '\'' + ", logoPicSize='" + logoPicSize + '\'' + ", keepSkip=" + keepSkip + ", frequencyTimes=" + frequencyTimes + ", splashVideo=" + splashVideo + ", clickJumpText=" + clickJumpText + ", slideUpJumpText=" + slideUpJumpText + ", slideUpTipsText=" + slideUpTipsText + ", jumpForm=" + jumpForm + '}';
    }
}
