/*
 * Describes one game as a protostuff message. Each field carries an explicit @Tag from 1 to 52,
 * and the runtime schema writes and reads fields by those numbers, not by name or declaration
 * order. Identity, package and version data, artwork URLs, multiplayer settings, localisation,
 * links and counters sit side by side with three nested message types and two lists. Every getter
 * returns the stored reference and every setter stores the argument as given, with no checks or
 * copies.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.heytap.instant.game.web.proto.card.UserGamingDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;

import io.protostuff.Tag;

import java.util.List;

public class Game {
    @Tag(1)
    private String name;

    @Tag(2)
    private String pkgName;

    /**
     * This is a primitive long, so an unset value reads back as 0 and cannot be told apart from a
     * real 0.
     */
    @Tag(3)
    private long vId;

    @Tag(4)
    private String summary;

    /**
     * sign, md5 and headerMd5 are kept as opaque strings. Nothing here checks their length or
     * format, so any format rule must be enforced by the code that fills them.
     */
    @Tag(5)
    private String sign;

    @Tag(6)
    private String md5;

    @Tag(7)
    private String headerMd5;

    /**
     * url, iconUrl and the other picture URL fields are plain strings with no parsing. A null
     * value is left out of the serialized message, while an empty string is written as an empty
     * field.
     */
    @Tag(8)
    private String url;

    @Tag(9)
    private String iconUrl;

    /**
     * This is a boxed Integer, so a value absent from the wire reads back as null. Callers
     * comparing it to a code should null-check before unboxing.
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

    /**
     * firstOnlineTime and onlineTime are both boxed Long values under separate tags 17 and 47.
     * This class does not relate or convert them.
     */
    @Tag(17)
    private Long firstOnlineTime;

    @Tag(18)
    private Integer tag;

    /**
     * onlineCount is a boxed Long, unlike the primitive count in GamePlayCountEntry, so a missing
     * value stays null here instead of becoming 0.
     */
    @Tag(19)
    private Long onlineCount;

    /**
     * order is a primitive long that defaults to 0. Every Game that never had setOrder called
     * therefore carries order 0, and any sort over this field places all of those together.
     */
    @Tag(20)
    private long order;

    /**
     * versionCode is a primitive int defaulting to 0, while versionName is a nullable string. The
     * two are set independently and nothing keeps them in step.
     */
    @Tag(21)
    private int versionCode;

    @Tag(22)
    private String versionName;

    /**
     * This is also a primitive int, so 0 is both the default and a possible real value.
     */
    @Tag(23)
    private int minPlatCode;//最小支持平台版本

    /**
     * The list reference is stored as given. A caller that later adds to or clears the list it
     * passed in changes this Game too, and a null list is not serialized.
     */
    @Tag(24)
    private List<GameTag> gameTags;


    /**
     * battleMode, settleMethod, teamStrategy, teamNum, playerNum and rankRule are boxed Integers
     * with no range checks, so negative or zero values pass through unchanged.
     */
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

    /**
     * orientation is a free-form string, and no set of accepted values is enforced here.
     */
    @Tag(32)
    private String orientation;

    @Tag(33)
    private Long appId;

    @Tag(34)
    private String srcKey;

    @Tag(35)
    private String odsId;

    @Tag(36)
    private String region;

    @Tag(37)
    private String language;

    /**
     * deepLink and oapsDp are separate fields under tags 38 and 51. Nothing in this class picks
     * one over the other when both are set.
     */
    @Tag(38)
    private String deepLink;

    @Tag(39)
    private Long devId;

    /**
     * Holds CornerMarkerDto items from another package. As with gameTags, the setter, the getter
     * and the caller all share the same list object.
     */
    @Tag(40)
    private List<CornerMarkerDto> cornerMarkerDtoList;

    @Tag(41)
    private String iconUrlVertical;   //竖向的图片地址

    /**
     * A nested UserGamingDto, serialized as an embedded message under tag 42. A null value leaves
     * it out of the output.
     */
    @Tag(42)
    private UserGamingDto userGaming;


    @Tag(43)
    private Integer downloadNum;

    /**
     * size and downloadNum are boxed, so null means unset, and this class fixes no unit for
     * either.
     */
    @Tag(44)
    private Long size;

    @Tag(45)
    private String customerServiceTel;

    @Tag(46)
    private String customerServiceQq;

    @Tag(47)
    private Long onlineTime;


    /**
     * 游戏更新说明
     */
    @Tag(48)
    private String updateDesc;

    /*
     * 动态角标
     * */
    @Tag(49)
    private String dynamicIcon;
    /**
     * expItemId is a plain string under tag 50, carried without interpretation.
     */
    @Tag(50)
    private String expItemId;

    // oaps 上传的 deeplink
    @Tag(51)
    private String oapsDp;
    /**
     * 图片展示切换展示协议.
     */
    @Tag(52)
    private PicDisplayInfo picDisplayInfo;

    public Long getAppId() {
        return appId;
    }

    public Integer getBattleMode() {
        return battleMode;
    }

    public Integer getBgStyle() {
        return bgStyle;
    }

    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }

    public String getCustomerServiceQq() {
        return customerServiceQq;
    }

    public String getCustomerServiceTel() {
        return customerServiceTel;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public Long getDevId() {
        return devId;
    }

    public Integer getDownloadNum() {
        return downloadNum;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public Long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public List<GameTag> getGameTags() {
        return gameTags;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlVertical() {
        return iconUrlVertical;
    }

    public String getLanguage() {
        return language;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinPlatCode() {
        return minPlatCode;
    }

    public String getName() {
        return name;
    }

    public String getOapsDp() {
        return oapsDp;
    }

    public String getOdsId() {
        return odsId;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public Long getOnlineTime() {
        return onlineTime;
    }

    public long getOrder() {
        return order;
    }

    public String getOrientation() {
        return orientation;
    }

    public PicDisplayInfo getPicDisplayInfo() {
        return picDisplayInfo;
    }

    public String getPkgName() {
        return pkgName;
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

    public String getRegion() {
        return region;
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

    public Long getSize() {
        return size;
    }

    public String getSquareBgPicUrl() {
        return squareBgPicUrl;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getTag() {
        return tag;
    }

    public Integer getTeamNum() {
        return teamNum;
    }

    public Integer getTeamStrategy() {
        return teamStrategy;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUrl() {
        return url;
    }

    public UserGamingDto getUserGaming() {
        return userGaming;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Together with setvId, the lower-case v keeps the JavaBeans property name as vId. A getVId
     * form would instead expose a property named VId. Protostuff reads the field itself, not this
     * accessor.
     */
    public long getvId() {
        return vId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setBattleMode(Integer battleMode) {
        this.battleMode = battleMode;
    }

    public void setBgStyle(Integer bgStyle) {
        this.bgStyle = bgStyle;
    }

    public void setCornerMarkerDtoList(List<CornerMarkerDto> cornerMarkerDtoList) {
        this.cornerMarkerDtoList = cornerMarkerDtoList;
    }

    public void setCustomerServiceQq(String customerServiceQq) {
        this.customerServiceQq = customerServiceQq;
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        this.customerServiceTel = customerServiceTel;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public void setDownloadNum(Integer downloadNum) {
        this.downloadNum = downloadNum;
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

    public void setGameTags(List<GameTag> gameTags) {
        this.gameTags = gameTags;
    }

    public void setHeaderMd5(String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        this.iconUrlVertical = iconUrlVertical;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinPlatCode(int minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOapsDp(String oapsDp) {
        this.oapsDp = oapsDp;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOnlineTime(Long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPicDisplayInfo(PicDisplayInfo picDisplayInfo) {
        this.picDisplayInfo = picDisplayInfo;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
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

    public void setRegion(String region) {
        this.region = region;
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

    public void setSize(Long size) {
        this.size = size;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        this.squareBgPicUrl = squareBgPicUrl;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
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

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserGaming(UserGamingDto userGaming) {
        this.userGaming = userGaming;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation over all 52 fields, so a null prints as the word
        // null. Nested objects and lists print through their own toString, so large gameTags or
        // cornerMarkerDtoList values make the string long.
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
                ", region='" + region + '\'' +
                ", language='" + language + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", devId=" + devId +
                ", cornerMarkerDtoList=" + cornerMarkerDtoList +
                ", iconUrlVertical='" + iconUrlVertical + '\'' +
                ", userGaming=" + userGaming +
                ", downloadNum=" + downloadNum +
                ", size=" + size +
                ", customerServiceTel='" + customerServiceTel + '\'' +
                ", customerServiceQq='" + customerServiceQq + '\'' +
                ", onlineTime=" + onlineTime +
                ", updateDesc='" + updateDesc + '\'' +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", oapsDp='" + oapsDp + '\'' +
                ", picDisplayInfo='" + picDisplayInfo + '\'' +
                '}';
    }
}
