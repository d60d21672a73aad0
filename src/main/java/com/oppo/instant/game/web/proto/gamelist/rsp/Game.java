/*
 * Response item describing one game for protostuff, with 23 tagged fields of names, links, numbers
 * and versions. The fields are reached through plain getters and setters, and toString prints all
 * of them in tag order. Rank carries a list of these objects.
 */
package com.oppo.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

public class Game {

    /**
     * Tag numbers 1 to 23 identify fields on the wire, so a new field needs a new number rather
     * than a shift of the existing ones.
     */
    @Tag(1)
    private String name;

    @Tag(2)
    private String pkgName;

    /**
     * Primitive long, so it defaults to 0 and is never null, unlike the Long fields
     * firstOnlineTime and onlineCount.
     */
    @Tag(3)
    private long vId;

    @Tag(4)
    private String summary;

    @Tag(5)
    private String sign;

    /**
     * md5 and headerMd5 are plain strings; this class neither computes nor checks them.
     */
    @Tag(6)
    private String md5;

    @Tag(7)
    private String headerMd5;

    /**
     * url and iconUrl are stored as given, with no format check.
     */
    @Tag(8)
    private String url;

    @Tag(9)
    private String iconUrl;

    /**
     * Integer fields such as this one, playType, bgStyle and tag may be null when not set.
     */
    @Tag(10)
    private Integer resourceType;

    @Tag(11)
    private String detailDesc;

    @Tag(12)
    private Integer playType;

    //游戏角色图
    @Tag(13)
    private String roleIconPicUrl;

    @Tag(14)
    private Integer bgStyle;

    //方形游戏背景图地址
    @Tag(15)
    private String squareBgPicUrl;

    //矩形游戏背景图地址
    @Tag(16)
    private String rectBgPicUrl;

    /**
     * Long rather than long, so null can mean no value was given.
     */
    @Tag(17)
    private Long firstOnlineTime;

    @Tag(18)
    private Integer tag;

    /**
     * Long, so a null count differs from a count of 0.
     */
    @Tag(19)
    private Long onlineCount;

    /**
     * Primitive, like vId, versionCode and minPlatCode, so these print as 0 rather than null when
     * unset.
     */
    @Tag(20)
    private long order;

    /**
     * versionCode is an int and versionName a String; nothing here keeps the two in step.
     */
    @Tag(21)
    private int versionCode;

    @Tag(22)
    private String versionName;

    @Tag(23)
    private int minPlatCode;

    /**
     * Takes no arguments and sets nothing, leaving primitives at 0 and objects at null.
     */
    public Game() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getvId() {
        return vId;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public Integer getPlayType() {
        return playType;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    public String getRoleIconPicUrl() {
        return roleIconPicUrl;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public String getRectBgPicUrl() {
        return rectBgPicUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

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

    /**
     * order is a primitive long, so its getter can't signal absence; 0 is both the default and a
     * legal value.
     */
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
        // Strings appear quoted and numbers bare; a Game with only name set to A starts
        // Game{name='A', pkgName='null', vId=0, and ends minPlatCode=0}.
        return "Game{" +
                "name='" + name + '\'' +
                ", pkgName='" + pkgName + '\'' +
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
                ", minPlatCode=" + minPlatCode +
                '}';
    }
}
