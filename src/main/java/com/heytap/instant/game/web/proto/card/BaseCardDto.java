/*
 * Holds the fields every card shares: display text and images, a jump target and type, page and
 * card ids, list and layout settings, game recommendation limits, surprise and welfare data, and
 * ad-free area settings. Each field carries a protostuff @Tag number from 1 to 38, which fixes its
 * slot in the serialized form, so a number must not be reused or changed once clients depend on
 * it. BasicsCardDto, BigPictureTopicCardDto, BroadcastCardDto and BuoyTabCardDto extend it with
 * fields tagged 51 and above. The accessors only read and write the fields, with no checks or
 * copies, and toString prints all 38 fields.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: 卡片基础信息
 */
public class BaseCardDto {

    /**
     * 状态
     */
    @Tag(value = 1)
    private Integer code;

    /**
     * 介绍背景图
     */
    @Tag(value = 2)
    private String backgroundPicUrl;

    /**
     * 介绍主标题
     */
    @Tag(value = 3)
    private String title;

    /**
     * 介绍副标题
     */
    @Tag(value = 4)
    private String subTitle;

    /**
     * 卡片左侧图标
     */
    @Tag(value = 5)
    private String leftIcon;

    /**
     * 卡片RIGHT图
     */
    @Tag(value = 6)
    private String rightIcon;

    /**
     * 跳转地址
     */
    @Tag(value = 7)
    private String actionParam;

    /**
     * 跳转类型
     */
    @Tag(value = 8)
    private Integer actionType;

    /**
     * 页面ID
     */
    @Tag(value = 9)
    private Long pageId;

    /**
     * 卡片ID
     */
    @Tag(value = 10)
    private Long cardId;

    /**
     * Kept as an opaque string under tag 11; nothing in this class reads or checks it, and
     * BroadcastTextDto holds a field of the same name under tag 5.
     */
    @Tag(value = 11)
    private String odsId;

    /**
     * Opaque string under tag 12, carried next to odsId; BroadcastTextDto and BuryPointDto hold a
     * field of the same name under their own tags.
     */
    @Tag(value = 12)
    private String expItemId;

    /**
     * 资源扩展信息
     */
    @Tag(value = 13)
    private Integer resourceExpand;

    /**
     * 列表内容类型
     */
    @Tag(value = 14)
    private Integer contentType;

    /**
     * 能否跳转入详情页
     */
    @Tag(value = 15)
    private int canJumpDetail;

    /**
     * 刷新参数
     */
    @Tag(value = 16)
    private String flushParam;

    /**
     * 游戏展示类型列表
     */
    @Tag(value = 17)
    private List<Integer> gameShowTypeList;

    /**
     * APK打开类型
     */
    @Tag(value = 18)
    private Integer showApkOpenType;

    /**
     * 游戏总个数
     */
    @Tag(value = 19)
    private Integer gameTotalNum;

    /**
     * 资源扩展描述
     */
    @Tag(value = 20)
    private String resourceExpandDesc;

    /**
     * 内容ID
     */
    @Tag(value = 21)
    private Long contentId;

    /**
     * 卡片样式
     */
    @Tag(value = 22)
    private Integer cardStyleType;

    /**
     * 卡片标签
     */
    @Tag(value = 23)
    private String cardTag;

    /**
     * 卡片行数
     */
    @Tag(value = 24)
    private int showRowSize;

    /**
     * 每行卡片数量
     */
    @Tag(value = 25)
    private int showColumnSize;

    /**
     * 惊喜信息
     */
    @Tag(value = 26)
    private List<SurpriseDto> surpriseDtos;

    /**
     * rpk 游戏展示样式
     */
    @Tag(value = 27)
    private List<String> rpkGameShowTypeList;

    /**
     * apk 游戏展示样式
     */
    @Tag(value = 28)
    private List<String> apkGameShowTypeList;

    /**
     * 是否启用游戏推荐V2
     */
    @Tag(value = 29)
    private Boolean recommendGameV2;

    /**
     * 最小游戏时长（V2）
     */
    @Tag(value = 30)
    private Integer minGameTimeV2;

    /**
     * 游戏每天推荐的最大次数
     */
    @Tag(value = 31)
    private Integer maxDayRecommendCountV2;

    /**
     * 免广告区域类型
     */
    @Tag(value = 32)
    private Integer adfreeAreaType;

    /**
     * 福利id
     */
    @Tag(value = 33)
    private Long welfareId;

    /**
     * 剩余时间
     */
    @Tag(value = 34)
    private Long emainingTime;

    /**
     * 客体卡名称映射类型
     */
    @Tag(value = 35)
    private int objectCardNameMappingType;

    /**
     * 入口id
     */
    @Tag(value = 36)
    private String entranceId;

    /**
     * 免广告区域使用
     */
    @Tag(value = 37)
    private int adFreeAreaUse;

    /**
     * 免广截止时间
     */
    @Tag(value = 38)
    private Long adFreeEndTime;

    /**
     * Returns the stored jump address unchanged; nothing here ties it to actionType, so a caller
     * that sets one must set the other itself.
     */
    public String getActionParam() {
        return actionParam;
    }

    public Integer getActionType() {
        return actionType;
    }

    /**
     * Declared as int, so this returns 0 until set and never null, while the related
     * getAdfreeAreaType returns null until set.
     */
    public int getAdFreeAreaUse() {
        return adFreeAreaUse;
    }

    /**
     * Null until set; assigning the result to a long unboxes it and throws NullPointerException
     * when no end time was stored.
     */
    public Long getAdFreeEndTime() {
        return adFreeEndTime;
    }

    public Integer getAdfreeAreaType() {
        return adfreeAreaType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this object
     * and what toString prints; null until set.
     */
    public List<String> getApkGameShowTypeList() {
        return apkGameShowTypeList;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    /**
     * Primitive int, so an unset value reads as 0 rather than null; the class gives 0 no special
     * meaning.
     */
    public int getCanJumpDetail() {
        return canJumpDetail;
    }

    public Long getCardId() {
        return cardId;
    }

    public Integer getCardStyleType() {
        return cardStyleType;
    }

    public String getCardTag() {
        return cardTag;
    }

    /**
     * Boxed Integer that is null until set; check for null before unboxing it, and compare it with
     * equals rather than ==.
     */
    public Integer getCode() {
        return code;
    }

    public Long getContentId() {
        return contentId;
    }

    public Integer getContentType() {
        return contentType;
    }

    /**
     * Returns emainingTime under its stored name; null until set, and the class applies no unit or
     * countdown to it.
     */
    public Long getEmainingTime() {
        return emainingTime;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getFlushParam() {
        return flushParam;
    }

    /**
     * This list holds Integer values, while rpkGameShowTypeList and apkGameShowTypeList hold
     * strings; the three are stored independently and never kept in step.
     */
    public List<Integer> getGameShowTypeList() {
        return gameShowTypeList;
    }

    public Integer getGameTotalNum() {
        return gameTotalNum;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public Integer getMaxDayRecommendCountV2() {
        return maxDayRecommendCountV2;
    }

    public Integer getMinGameTimeV2() {
        return minGameTimeV2;
    }

    public int getObjectCardNameMappingType() {
        return objectCardNameMappingType;
    }

    public String getOdsId() {
        return odsId;
    }

    public Long getPageId() {
        return pageId;
    }

    /**
     * Boxed Boolean with three states: null until set, then true or false; using it directly as an
     * if condition throws NullPointerException while it is null.
     */
    public Boolean getRecommendGameV2() {
        return recommendGameV2;
    }

    /**
     * BasicsCardDto overrides this getter and setResourceExpand to use its own field under tag
     * 104, so on that subclass the field read here is not reached through either method.
     */
    public Integer getResourceExpand() {
        return resourceExpand;
    }

    public String getResourceExpandDesc() {
        return resourceExpandDesc;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public List<String> getRpkGameShowTypeList() {
        return rpkGameShowTypeList;
    }

    public Integer getShowApkOpenType() {
        return showApkOpenType;
    }

    /**
     * Stored as given with no range check; with showRowSize 2 and showColumnSize 3 the class holds
     * both numbers but never multiplies them or limits any game list to 6.
     */
    public int getShowColumnSize() {
        return showColumnSize;
    }

    /**
     * Primitive int, so it reads 0 until set and never null.
     */
    public int getShowRowSize() {
        return showRowSize;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<SurpriseDto> getSurpriseDtos() {
        return surpriseDtos;
    }

    public String getTitle() {
        return title;
    }

    public Long getWelfareId() {
        return welfareId;
    }

    /**
     * Setters in this class assign the argument as is, null included, with no validation or
     * conversion.
     */
    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setAdFreeAreaUse(int adFreeAreaUse) {
        this.adFreeAreaUse = adFreeAreaUse;
    }

    public void setAdFreeEndTime(Long adFreeEndTime) {
        this.adFreeEndTime = adFreeEndTime;
    }

    public void setAdfreeAreaType(Integer adfreeAreaType) {
        this.adfreeAreaType = adfreeAreaType;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through this object.
     */
    public void setApkGameShowTypeList(List<String> apkGameShowTypeList) {
        this.apkGameShowTypeList = apkGameShowTypeList;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public void setCanJumpDetail(int canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCardStyleType(Integer cardStyleType) {
        this.cardStyleType = cardStyleType;
    }

    public void setCardTag(String cardTag) {
        this.cardTag = cardTag;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setEmainingTime(Long emainingTime) {
        this.emainingTime = emainingTime;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setFlushParam(String flushParam) {
        this.flushParam = flushParam;
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        this.gameShowTypeList = gameShowTypeList;
    }

    public void setGameTotalNum(Integer gameTotalNum) {
        this.gameTotalNum = gameTotalNum;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setMaxDayRecommendCountV2(Integer maxDayRecommendCountV2) {
        this.maxDayRecommendCountV2 = maxDayRecommendCountV2;
    }

    public void setMinGameTimeV2(Integer minGameTimeV2) {
        this.minGameTimeV2 = minGameTimeV2;
    }

    public void setObjectCardNameMappingType(int objectCardNameMappingType) {
        this.objectCardNameMappingType = objectCardNameMappingType;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setRecommendGameV2(Boolean recommendGameV2) {
        this.recommendGameV2 = recommendGameV2;
    }

    /**
     * On a BasicsCardDto this call runs the subclass override, which writes tag 104 and leaves
     * this tag 13 field untouched.
     */
    public void setResourceExpand(Integer resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        this.resourceExpandDesc = resourceExpandDesc;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setRpkGameShowTypeList(List<String> rpkGameShowTypeList) {
        this.rpkGameShowTypeList = rpkGameShowTypeList;
    }

    public void setShowApkOpenType(Integer showApkOpenType) {
        this.showApkOpenType = showApkOpenType;
    }

    public void setShowColumnSize(int showColumnSize) {
        this.showColumnSize = showColumnSize;
    }

    public void setShowRowSize(int showRowSize) {
        this.showRowSize = showRowSize;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Stores the list reference without copying; toString later prints it through the list's own
     * toString.
     */
    public void setSurpriseDtos(List<SurpriseDto> surpriseDtos) {
        this.surpriseDtos = surpriseDtos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWelfareId(Long welfareId) {
        this.welfareId = welfareId;
    }

    /**
     * Builds the text from the fields directly, not through the getters, in declaration order;
     * string fields are wrapped in single quotes and null values print as null.
     */
    @Override
    public String toString() {
        // Because resourceExpand is read as this class's own field, a BasicsCardDto after
        // setResourceExpand(3) prints resourceExpand=3 in its own part and resourceExpand=null in
        // this base part.
        return "BaseCardDto{" +
                "code=" + code +
                ", backgroundPicUrl='" + backgroundPicUrl + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", leftIcon='" + leftIcon + '\'' +
                ", rightIcon='" + rightIcon + '\'' +
                ", actionParam='" + actionParam + '\'' +
                ", actionType=" + actionType +
                ", pageId=" + pageId +
                ", cardId=" + cardId +
                ", odsId='" + odsId + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", resourceExpand=" + resourceExpand +
                ", contentType=" + contentType +
                ", canJumpDetail=" + canJumpDetail +
                ", flushParam='" + flushParam + '\'' +
                ", gameShowTypeList=" + gameShowTypeList +
                ", showApkOpenType=" + showApkOpenType +
                ", gameTotalNum=" + gameTotalNum +
                ", resourceExpandDesc='" + resourceExpandDesc + '\'' +
                ", contentId=" + contentId +
                ", cardStyleType=" + cardStyleType +
                ", cardTag='" + cardTag + '\'' +
                ", showRowSize=" + showRowSize +
                ", showColumnSize=" + showColumnSize +
                ", surpriseDtos=" + surpriseDtos +
                ", rpkGameShowTypeList=" + rpkGameShowTypeList +
                ", apkGameShowTypeList=" + apkGameShowTypeList +
                ", recommendGameV2=" + recommendGameV2 +
                ", minGameTimeV2=" + minGameTimeV2 +
                ", maxDayRecommendCountV2=" + maxDayRecommendCountV2 +
                ", adfreeAreaType=" + adfreeAreaType +
                ", welfareId=" + welfareId +
                ", emainingTime=" + emainingTime +
                ", objectCardNameMappingType=" + objectCardNameMappingType +
                ", entranceId='" + entranceId + '\'' +
                ", adFreeAreaUse=" + adFreeAreaUse +
                ", adFreeEndTime=" + adFreeEndTime +
                '}';
    }
}
