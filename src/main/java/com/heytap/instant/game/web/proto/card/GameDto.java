/*
 * Carries one game's data through protostuff serialization. This covers identity and package,
 * download and version data, display images and colours, match settings, corner markers, play
 * counts, social info and ad reporting. Each field is a private slot with a plain getter and
 * setter that do no checks, so a caller gets back exactly what was stored, including null. Only
 * hasDetail and hasWelfare compute anything: each reads one flag bit from contentInspection. The
 * @Tag numbers, not the order of declaration, identify each field in serialized form.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.display.PicDisplayDto;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

/**
 * Instances are mutable and unsynchronized. Lists, the map and nested DTOs are held by the
 * reference passed to the setter, so a caller that later changes a list it passed in also changes
 * what this object serializes.
 */
public class GameDto {

    /**
     * Tag numbers 1 through 69 each appear exactly once in this class. Changing a field's number
     * would make data already serialized, or a peer using the old numbering, decode the value into
     * a different field.
     */
    @Tag(1)
    private String name;
    @Tag(2)
    private String pkgName;
    /**
     * vId is a primitive long, so an unset value reads as 0, not null. The same holds for order,
     * versionCode, minPlatCode, contentInspection, showCornerMarkerType, sourceType and
     * gamePaymentType; a zero in these cannot be told apart from "never set".
     */
    @Tag(3)
    private long vId;
    @Tag(4)
    private String summary;
    @Tag(5)
    private String sign;
    @Tag(6)
    private String md5;
    @Tag(7)
    private String headerMd5;
    @Tag(8)
    private String url;
    @Tag(9)
    private String iconUrl;
    /**
     * Boxed Integer fields such as resourceType stay null until set. Code that unboxes them, as in
     * int t = dto.getResourceType(), throws NullPointerException when they were never filled.
     */
    @Tag(10)
    private Integer resourceType;
    @Tag(11)
    private String detailDesc;
    @Tag(12)
    private Integer playType;
    @Tag(13)
    private String roleIconPicUrl;
    @Tag(14)
    private Integer bgStyle;
    @Tag(15)
    private String squareBgPicUrl;
    @Tag(16)
    private String rectBgPicUrl;
    @Tag(17)
    private Long firstOnlineTime;
    /**
     * This field is named tag, but it is plain data; its own serialization number is 18, like any
     * other field.
     */
    @Tag(18)
    private Integer tag;
    @Tag(19)
    private Long onlineCount;
    @Tag(20)
    private long order;
    @Tag(21)
    private int versionCode;
    @Tag(22)
    private String versionName;
    @Tag(23)
    private int minPlatCode;
    /**
     * A null list and an empty list are distinct values here; nothing in this class turns one into
     * the other.
     */
    @Tag(24)
    private List<GameTagDto> gameTags;
    @Tag(25)
    private Integer battleMode;
    @Tag(26)
    private Integer settleMethod;
    @Tag(27)
    private Integer teamStrategy;
    @Tag(28)
    private Integer teamNum;
    @Tag(29)
    private Integer playerNum;
    @Tag(30)
    private String rankUnit;
    @Tag(31)
    private Integer rankRule;
    @Tag(32)
    private String orientation;
    @Tag(33)
    private Long appId;
    @Tag(34)
    private String srcKey;
    @Tag(35)
    private String odsId;
    @Tag(36)
    private String secondCategoryTagIcon;
    @Tag(37)
    private String pickedColor;
    @Tag(38)
    private String region;
    @Tag(39)
    private String language;
    @Tag(40)
    private String deepLink;
    @Tag(41)
    private Long devId;
    @Tag(42)
    private String deliveryId;
    @Tag(43)
    private List<CornerMarkerDto> cornerMarkerDtoList;
    @Tag(44)
    private String iconUrlVertical;
    @Tag(45)
    private Integer playCount;
    @Tag(46)
    private Integer soarValue;
    /**
     * Used as a bit set: value 1 is read by hasDetail and value 2 by hasWelfare. Other bits are
     * stored and serialized but not read in this class. For example, 3 sets both flags.
     */
    @Tag(47)
    private int contentInspection;
    @Tag(48)
    private Long welfareLastValidTime;
    /**
     * This nested DTO is serialized as part of this object; it stays null when not set.
     */
    @Tag(49)
    private UserGamingDto userGaming;
    @Tag(50)
    private Integer downloadNum;
    @Tag(51)
    private Long size;
    /**
     * This Boolean has three states: null, true and false. It is read through both isRecommend()
     * and getRecommend() and written through setRecommend.
     */
    @Tag(52)
    private Boolean isRecommend;
    @Tag(53)
    private String dynamicIcon;
    @Tag(54)
    private String expItemId;
    @Tag(55)
    private String displayInfo;
    @Tag(56)
    private String cornerInfo;
    /**
     * The map is keyed by Integer and stored by reference. Its key meanings are not interpreted
     * anywhere in this class.
     */
    @Tag(57)
    private Map<Integer, String> gameShowMap;
    @Tag(58)
    private int showCornerMarkerType;
    @Tag(59)
    private String oapsDp;
    @Tag(60)
    private PicDisplayDto picDisplayDto;
    @Tag(61)
    private String channelUid;
    @Tag(62)
    private int sourceType;
    @Tag(63)
    private AdGameReportDto adGameReportDto;
    //累计在线时长
    @Tag(64)
    private Long onlineTime;
    //游戏支持支付方式
    @Tag(65)
    private int gamePaymentType;
    //我的游戏好友头像
    @Tag(67)
    private List<String> avatars;
    //我的游戏更多好友玩
    @Tag(66)
    private String moreFriendsPlayText;
    @Tag(68)
    private String landscapeImgUrl;
    @Tag(69)
    private String verticalImgUrl;

    /**
     * Returns the same field as getRecommend(). It may return null, so writing if
     * (dto.isRecommend()) throws NullPointerException when the value was never set.
     */
    public Boolean isRecommend() {
        return isRecommend;
    }

    public UserGamingDto getUserGaming() {
        return userGaming;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getvId() {
        return vId;
    }

    public String getSummary() {
        return summary;
    }

    public String getSign() {
        return sign;
    }

    public String getMd5() {
        return md5;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public Integer getPlayType() {
        return playType;
    }

    public String getRoleIconPicUrl() {
        return roleIconPicUrl;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public String getRectBgPicUrl() {
        return rectBgPicUrl;
    }

    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public Integer getTag() {
        return tag;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    /**
     * A primitive long, so an unset order reads as 0 rather than null.
     */
    public long getOrder() {
        return order;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getMinPlatCode() {
        return minPlatCode;
    }

    public List<GameTagDto> getGameTags() {
        return gameTags;
    }

    public Integer getBattleMode() {
        return battleMode;
    }

    public Integer getSettleMethod() {
        return settleMethod;
    }

    public Integer getTeamStrategy() {
        return teamStrategy;
    }

    public Integer getTeamNum() {
        return teamNum;
    }

    public Integer getPlayerNum() {
        return playerNum;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public Integer getRankRule() {
        return rankRule;
    }

    public String getOrientation() {
        return orientation;
    }

    public Long getAppId() {
        return appId;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getSecondCategoryTagIcon() {
        return secondCategoryTagIcon;
    }

    public String getPickedColor() {
        return pickedColor;
    }

    public String getRegion() {
        return region;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public Long getDevId() {
        return devId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }

    public String getIconUrlVertical() {
        return iconUrlVertical;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public Integer getSoarValue() {
        return soarValue;
    }

    public int getContentInspection() {
        return contentInspection;
    }

    public Long getWelfareLastValidTime() {
        return welfareLastValidTime;
    }

    public Integer getDownloadNum() {
        return downloadNum;
    }

    public Long getSize() {
        return size;
    }

    /**
     * A second accessor for isRecommend, identical to isRecommend(); either one may be used.
     */
    public Boolean getRecommend() {
        return isRecommend;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getCornerInfo() {
        return cornerInfo;
    }

    public int getShowCornerMarkerType() {
        return showCornerMarkerType;
    }

    public Map<Integer, String> getGameShowMap() {
        return gameShowMap;
    }

    public PicDisplayDto getPicDisplayDto() {
        return picDisplayDto;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public AdGameReportDto getAdGameReportDto() {
        return adGameReportDto;
    }

    public Long getOnlineTime() {
        return onlineTime;
    }

    public String getOapsDp() {
        return oapsDp;
    }

    public int getGamePaymentType() {
        return gamePaymentType;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public String getMoreFriendsPlayText() {
        return moreFriendsPlayText;
    }

    public String getLandscapeImgUrl() {
        return landscapeImgUrl;
    }

    public String getVerticalImgUrl() {
        return verticalImgUrl;
    }

    /**
     * None of the setters validate input: null, empty strings and any number are stored as given.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setPlayType(Integer playType) {
        this.playType = playType;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        this.roleIconPicUrl = roleIconPicUrl;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        this.rectBgPicUrl = rectBgPicUrl;
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setMinPlatCode(int minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up here.
     */
    public void setGameTags(List<GameTagDto> gameTags) {
        this.gameTags = gameTags;
    }

    public void setBattleMode(Integer battleMode) {
        this.battleMode = battleMode;
    }

    public void setSettleMethod(Integer settleMethod) {
        this.settleMethod = settleMethod;
    }

    public void setTeamStrategy(Integer teamStrategy) {
        this.teamStrategy = teamStrategy;
    }

    public void setTeamNum(Integer teamNum) {
        this.teamNum = teamNum;
    }

    public void setPlayerNum(Integer playerNum) {
        this.playerNum = playerNum;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRankRule(Integer rankRule) {
        this.rankRule = rankRule;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setSecondCategoryTagIcon(String secondCategoryTagIcon) {
        this.secondCategoryTagIcon = secondCategoryTagIcon;
    }

    public void setPickedColor(String pickedColor) {
        this.pickedColor = pickedColor;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setCornerMarkerDtoList(List<CornerMarkerDto> cornerMarkerDtoList) {
        this.cornerMarkerDtoList = cornerMarkerDtoList;
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        this.iconUrlVertical = iconUrlVertical;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public void setSoarValue(Integer soarValue) {
        this.soarValue = soarValue;
    }

    /**
     * Replaces every flag bit at once. To add the welfare bit while keeping the detail bit, pass
     * getContentInspection() | 2, so that 1 becomes 3.
     */
    public void setContentInspection(int contentInspection) {
        this.contentInspection = contentInspection;
    }

    public void setWelfareLastValidTime(Long welfareLastValidTime) {
        this.welfareLastValidTime = welfareLastValidTime;
    }

    public void setUserGaming(UserGamingDto userGaming) {
        this.userGaming = userGaming;
    }

    public void setDownloadNum(Integer downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * The parameter name lacks the "is" prefix, so the field is assigned without "this.".
     */
    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setCornerInfo(String cornerInfo) {
        this.cornerInfo = cornerInfo;
    }

    public void setGameShowMap(Map<Integer, String> gameShowMap) {
        this.gameShowMap = gameShowMap;
    }

    public void setShowCornerMarkerType(int showCornerMarkerType) {
        this.showCornerMarkerType = showCornerMarkerType;
    }

    public void setPicDisplayDto(PicDisplayDto picDisplayDto) {
        this.picDisplayDto = picDisplayDto;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdGameReportDto(AdGameReportDto adGameReportDto) {
        this.adGameReportDto = adGameReportDto;
    }

    public void setOnlineTime(Long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOapsDp(String oapsDp) {
        this.oapsDp = oapsDp;
    }

    public void setGamePaymentType(int gamePaymentType) {
        this.gamePaymentType = gamePaymentType;
    }

    /**
     * Stores the caller's list of avatar strings by reference; null and empty are kept as given.
     */
    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setMoreFriendsPlayText(String moreFriendsPlayText) {
        this.moreFriendsPlayText = moreFriendsPlayText;
    }

    public void setLandscapeImgUrl(String landscapeImgUrl) {
        this.landscapeImgUrl = landscapeImgUrl;
    }

    public void setVerticalImgUrl(String verticalImgUrl) {
        this.verticalImgUrl = verticalImgUrl;
    }

    /**
     * Bit masks applied to contentInspection; DETAIL_BIT is also reused as the threshold in
     * hasWelfare.
     */
    private static final int DETAIL_BIT = 1;
    private static final int WELFARE_BIT = 2;

    /**
     * Masks the lowest bit, which leaves 0 or 1, so the result is true exactly when that bit is
     * set. For example, 5 (binary 101) gives 1, which is true; 4 gives 0, which is false. A
     * negative contentInspection still masks to 0 or 1.
     */
    public boolean hasDetail(){
        return (contentInspection & DETAIL_BIT) > 0;
    }

    /**
     * Masking with 2 leaves 0 or 2, and only 2 exceeds DETAIL_BIT (1), so this tests bit value 2
     * alone. For example, 6 & 2 = 2, which is true; 5 & 2 = 0, which is false. The two checks are
     * independent: a value of 2 gives hasDetail false and hasWelfare true.
     */
    public boolean hasWelfare(){
        return  (contentInspection & WELFARE_BIT) > DETAIL_BIT;
    }

    /**
     * Builds one line listing every field in declaration order. Lists, the map and nested DTOs
     * print through their own toString, and null prints as "null".
     */
    @Override
    public String toString() {
        return "GameDto{" +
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
                ", gameTags=" + gameTags +
                ", battleMode=" + battleMode +
                ", settleMethod=" + settleMethod +
                ", teamStrategy=" + teamStrategy +
                ", teamNum=" + teamNum +
                ", playerNum=" + playerNum +
                ", rankUnit='" + rankUnit + '\'' +
                ", rankRule=" + rankRule +
                ", orientation='" + orientation + '\'' +
                ", appId=" + appId +
                ", srcKey='" + srcKey + '\'' +
                ", odsId='" + odsId + '\'' +
                ", secondCategoryTagIcon='" + secondCategoryTagIcon + '\'' +
                ", pickedColor='" + pickedColor + '\'' +
                ", region='" + region + '\'' +
                ", language='" + language + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", devId=" + devId +
                ", deliveryId='" + deliveryId + '\'' +
                ", cornerMarkerDtoList=" + cornerMarkerDtoList +
                ", iconUrlVertical='" + iconUrlVertical + '\'' +
                ", playCount=" + playCount +
                ", soarValue=" + soarValue +
                ", contentInspection=" + contentInspection +
                ", welfareLastValidTime=" + welfareLastValidTime +
                ", userGaming=" + userGaming +
                ", downloadNum=" + downloadNum +
                ", size=" + size +
                ", isRecommend=" + isRecommend +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", displayInfo='" + displayInfo + '\'' +
                ", cornerInfo='" + cornerInfo + '\'' +
                ", gameShowMap=" + gameShowMap +
                ", showCornerMarkerType=" + showCornerMarkerType +
                ", oapsDp='" + oapsDp + '\'' +
                ", picDisplayDto=" + picDisplayDto +
                ", channelUid='" + channelUid + '\'' +
                ", sourceType=" + sourceType +
                ", adGameReportDto=" + adGameReportDto +
                ", onlineTime='" + onlineTime +
                ", gamePaymentType='" + gamePaymentType + '\'' +
                ", avatars='" + avatars +
                ", moreFriendsPlayText='" + moreFriendsPlayText +
                ", landscapeImgUrl='" + landscapeImgUrl +
                ", verticalImgUrl='" + verticalImgUrl +
                '}';
    }
}
