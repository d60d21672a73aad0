/*
 * Carries the full description of one game for protostuff transfer under fixed tags 1 to 36. It
 * covers identity, package hashes, artwork URLs, ranking rules, team and battle settings, version
 * limits and a list of GameTag entries. The accessors only read and write fields, with no
 * validation or defaults. Four fields are primitives (vId, order, versionCode, minPlatCode) and
 * read as 0 when missing. All the others are boxed or reference types and read as null, so callers
 * that unbox them must check for null first.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏基础信息
 */
public class GameInfoDtoP {

    /**
     * 游戏名称
     */
    @Tag(1)
    private String name;

    /**
     * 游戏Id
     */
    @Tag(2)
    private String gameID;

    /**
     *  游戏素材id
     */
    @Tag(3)
    private long vId;

    /**
     * 游戏简介
     */
    @Tag(4)
    private String summary;

    /**
     * 签名
     */
    @Tag(5)
    private String sign;

    /**
     * 游戏包md5
     */
    @Tag(6)
    private String md5;

    /**
     * 头部md5
     */
    @Tag(7)
    private String headerMd5;

    /**
     * 游戏url
     */
    @Tag(8)
    private String url;

    /**
     * 游戏icon url
     */
    @Tag(9)
    private String iconUrl;

    /**
     * 游戏类型
     */
    @Tag(10)
    private Integer resourceType;

    /**
     * 游戏描述
     */
    @Tag(11)
    private String detailDesc;

    /**
     * 游戏操作方式
     */
    @Tag(12)
    private Integer playType;

    /**
     * 默认角色的icon url
     */
    @Tag(13)
    private String roleIconPicUrl;

    /**
     * 背景样式
     */
    @Tag(14)
    private Integer bgStyle;

    /**
     * 正方形背景图地址
     */
    @Tag(15)
    private String squareBgPicUrl;

    /**
     * 长方形背景图地址
     */
    @Tag(16)
    private String rectBgPicUrl;

    /**
     * 第一次上线时间
     */
    @Tag(17)
    private Long firstOnlineTime;

    /**
     * 标签
     */
    @Tag(18)
    private Integer tag;

    /**
     * 在线人数
     */
    @Tag(19)
    private Long onlineCount;

    /**
     * 排序(热度)
     */
    @Tag(20)
    private long order;

    /**
     * 更新版本号
     */
    @Tag(21)
    private int versionCode;

    /**
     * 更新版本名称
     */
    @Tag(22)
    private String versionName;

    /**
     * 最小平台版本
     */
    @Tag(23)
    private int minPlatCode;
    /**
     * 游戏标签
     */
    @Tag(24)
    private List<GameTag> gameTags;
    /**
     * 对战模式
     */
    @Tag(25)
    private Integer battleMode;
    /**
     * 结算方式
     */
    @Tag(26)
    private Integer settleMethod;
    /**
     * 组队策略
     */
    @Tag(27)
    private Integer teamStrategy;
    /**
     * 队伍人数
     */
    @Tag(28)
    private Integer teamNum;
    /**
     * 游戏人数
     */
    @Tag(29)
    private Integer playerNum;
    /**
     * 排名单位
     */
    @Tag(30)
    private String rankUnit;
    /**
     * 排行榜排名规则
     */
    @Tag(31)
    private Integer rankRule;
    /**
     * 横竖屏
     */
    @Tag(32)
    private String orientation;
    /**
     * 绑定游戏id
     */
    @Tag(33)
    private Long appId;
    
    /**
     * 竖屏游戏icon地址
     */
    @Tag(34)
    private String iconUrlVertical;
    
    /**
     * 游戏动态图标
     */
    @Tag(35)
    private String dynamicIcon;
    
    /**
     * 体验道具id
     */
    @Tag(36)
    private String expItemId;

    /**
     * Returns the boxed Long. Assigning it to a primitive long unboxes it and throws
     * NullPointerException when tag 33 was not sent.
     */
    public Long getAppId() {
        return appId;
    }

    /**
     * battleMode, settleMethod, teamStrategy, teamNum and playerNum are all Integer, so any of
     * them may be null for a game that lacks these settings.
     */
    public Integer getBattleMode() {
        return battleMode;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    /**
     * Boxed Long; null when the time was not set, which is distinct from an explicit 0.
     */
    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public String getGameID() {
        return gameID;
    }

    /**
     * Returns the stored list itself, not a copy, so editing the returned list changes this
     * object.
     */
    public List<GameTag> getGameTags() {
        return gameTags;
    }

    /**
     * headerMd5 and md5 are independent strings; nothing here computes or compares either of them.
     */
    public String getHeaderMd5() {
        return headerMd5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlVertical() {
        return iconUrlVertical;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Primitive int, so 0 stands both for an explicit 0 and for a missing tag 23, and a reader
     * cannot tell the two apart.
     */
    public int getMinPlatCode() {
        return minPlatCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Long, and may be null, whereas order just below is a primitive long that cannot be null.
     */
    public Long getOnlineCount() {
        return onlineCount;
    }

    /**
     * A game with no order sent reads 0, the same as one sent with order 0.
     */
    public long getOrder() {
        return order;
    }

    /**
     * orientation is a free string, not an enum, so any value passes through unchanged.
     */
    public String getOrientation() {
        return orientation;
    }

    public Integer getPlayType() {
        return playType;
    }

    public Integer getPlayerNum() {
        return playerNum;
    }

    public Integer getRankRule() {
        return rankRule;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public String getRectBgPicUrl() {
        return rectBgPicUrl;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getRoleIconPicUrl() {
        return roleIconPicUrl;
    }

    public Integer getSettleMethod() {
        return settleMethod;
    }

    public String getSign() {
        return sign;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * This single Integer is separate from the gameTags list of GameTag objects at tag 24.
     */
    public Integer getTag() {
        return tag;
    }

    public Integer getTeamNum() {
        return teamNum;
    }

    public Integer getTeamStrategy() {
        return teamStrategy;
    }

    public String getUrl() {
        return url;
    }

    /**
     * An int here, while ApkUpdateInfo keeps its version code as a Long; values above
     * Integer.MAX_VALUE cannot be held in this field.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Primitive long; 0 when tag 3 is absent.
     */
    public long getvId() {
        return vId;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setBattleMode(Integer battleMode) {
        this.battleMode = battleMode;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    /**
     * gameID is a String while appId is a Long; they are separate fields, and no link is kept
     * between them.
     */
    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    /**
     * Stores the caller's list reference, so a later change the caller makes to that list is seen
     * here too.
     */
    public void setGameTags(List<GameTag> gameTags) {
        this.gameTags = gameTags;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    /**
     * iconUrl and iconUrlVertical are stored separately; setting one leaves the other unchanged.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        this.iconUrlVertical = iconUrlVertical;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * No range check is made; a negative value is stored as given.
     */
    public void setMinPlatCode(int minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    public void setPlayerNum(Integer playerNum) {
        this.playerNum = playerNum;
    }

    public void setRankRule(Integer rankRule) {
        this.rankRule = rankRule;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public void setSettleMethod(Integer settleMethod) {
        this.settleMethod = settleMethod;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setTeamNum(Integer teamNum) {
        this.teamNum = teamNum;
    }

    public void setTeamStrategy(Integer teamStrategy) {
        this.teamStrategy = teamStrategy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nothing ties versionCode to versionName; the two are set separately and can disagree.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    /**
     * Prints only name, gameID, vId, url, dynamicIcon and expItemId. The other thirty fields never
     * appear in this output, so checking their values means reading them through the getters.
     */
    @Override
    public String toString() {
        return "GameInfoDtoP{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                ", vId=" + vId +
                ", url='" + url +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId=" + expItemId +
                '}';
    }
}
