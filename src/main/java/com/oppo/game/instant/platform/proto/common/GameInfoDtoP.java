/*
 * Describes one game as a flat protostuff message of 23 fields, tagged 1 to 23 in declaration
 * order; InviteMatchRspDtoP and MatchResultDtoP both nest it. Boxed fields such as resourceType,
 * playType, bgStyle, firstOnlineTime, tag and onlineCount stay null when unset, while the
 * primitives vId, order, versionCode and minPlatCode read as 0, so readers cannot tell an unset
 * primitive from a real 0.
 */
package com.oppo.game.instant.platform.proto.common;

import io.protostuff.Tag;

public class GameInfoDtoP
{

    @Tag(1)
    private String name;

    @Tag(2)
    private String gameID;

    /**
     * Primitive long, so an absent ID and 0 look the same.
     */
    @Tag(3)
    private long vId;

    @Tag(4)
    private String summary;

    @Tag(5)
    private String sign;

    /**
     * Held as plain text, so nothing here checks its length or format.
     */
    @Tag(6)
    private String md5;

    @Tag(7)
    private String headerMd5;

    @Tag(8)
    private String url;

    @Tag(9)
    private String iconUrl;

    /**
     * Boxed, so null means never set, apart from any numeric type value.
     */
    @Tag(10)
    private Integer resourceType;

    @Tag(11)
    private String detailDesc;

    /**
     * Boxed like resourceType; callers unboxing it to int must check for null first or get a
     * NullPointerException.
     */
    @Tag(12)
    private Integer playType;

    @Tag(13)
    private String roleIconPicUrl;

    //弹窗背景类型（1，棋盘底色 2， 霓虹灯大街，3，欧式城堡）
    @Tag(14)
    private Integer bgStyle;

    @Tag(15)
    private String squareBgPicUrl;

    @Tag(16)
    private String rectBgPicUrl;

    /**
     * Boxed Long, so null marks a game whose value was never set, distinct from 0.
     */
    @Tag(17)
    private Long firstOnlineTime;

    @Tag(18)
    private Integer tag;

    /**
     * Boxed Long; unboxing a null count into a long throws NullPointerException.
     */
    @Tag(19)
    private Long onlineCount;

    /**
     * Primitive long, so a game with no order set sorts as 0.
     */
    @Tag(20)
    private long order;

    /**
     * versionCode is numeric and versionName is free text; nothing in this class keeps the two in
     * step.
     */
    @Tag(21)
    private int versionCode;

    @Tag(22)
    private String versionName;

    /**
     * Primitive int, so an unset minimum reads as 0.
     */
    @Tag(23)
    private int minPlatCode;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGameID()
    {
        return gameID;
    }

    public void setGameID(String gameID)
    {
        this.gameID = gameID;
    }

    /**
     * The accessors keep the lowercase v, getvId and setvId, so any code that finds them by name
     * must use that spelling.
     */
    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public String getHeaderMd5()
    {
        return headerMd5;
    }

    public void setHeaderMd5(String headerMd5)
    {
        this.headerMd5 = headerMd5;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public Integer getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(Integer resourceType)
    {
        this.resourceType = resourceType;
    }

    public String getDetailDesc()
    {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc)
    {
        this.detailDesc = detailDesc;
    }

    public Integer getPlayType()
    {
        return playType;
    }

    public void setPlayType(Integer playType)
    {
        this.playType = playType;
    }

    public String getRoleIconPicUrl()
    {
        return roleIconPicUrl;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl)
    {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public String getSquareBgPicUrl()
    {
        return squareBgPicUrl;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl)
    {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public String getRectBgPicUrl()
    {
        return rectBgPicUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl)
    {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    /**
     * Returns the game's tag field, which may be null, not the protostuff tag number of any field.
     */
    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getMinPlatCode() {
        return minPlatCode;
    }

    public void setMinPlatCode(int minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    @Override
    public String toString() {
        // Lists all 23 fields in tag order; string fields are quoted, so a null string prints as
        // 'null' and a null boxed number as null.
        return "GameInfoDtoP{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                ", vId=" + vId +
                ", summary='" + summary + '\'' +
                ", sign='" + sign + '\'' +
                ", md5='" + md5 + '\'' +
                ", headerMd5='" + headerMd5 + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", resourceType=" + resourceType +
                ", detailDesc='" + detailDesc + '\'' +
                ", playType=" + playType +
                ", roleIconPicUrl='" + roleIconPicUrl + '\'' +
                ", bgStyle=" + bgStyle +
                ", squareBgPicUrl='" + squareBgPicUrl + '\'' +
                ", rectBgPicUrl='" + rectBgPicUrl + '\'' +
                ", firstOnlineTime=" + firstOnlineTime +
                ", tag=" + tag +
                ", onlineCount=" + onlineCount +
                ", order=" + order +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
