/*
 * Holds one resource shown inside a card: where it sits on the page and in the card, how it is
 * tracked, and how its title and personalisation look. Fields are filled through setters after
 * construction, except in subclasses, which may write the protected fields directly. ExposureInfo
 * wraps an instance with its index in the card when building exposure records.
 */
package com.nearme.play.card.base.dto.model;

import java.util.List;

public class ResourceDto {
    protected int srcPosInCard;
    protected long pageId;
    protected long cardId;
    protected int cardPos;
    /**
     * Stays -1 until setPageIndex is called; the other numeric fields start at 0.
     */
    protected int pageIndex = -1;// default value
    protected int type;
    protected String odsId;
    protected String traceId;
    protected int svrCardCode;
    protected String experimentId;

    // 判断资源是否需要个性化
    private boolean enablePersonal;
    // 卡片样式子类型
    private Integer cardSubType;
    // 介入ID
    private long interventionId;
    // 物料ID
    private long materialId;
    // 更多好友在玩文案
    private String moreFriendsPlayText;
    // 标题样式类型
    private int displayTitleType;
    // 子标题头像
    private List<String> subTitleAvatars;

    public long getCardId() {
        return this.cardId;
    }

    public int getCardPos() {
        return this.cardPos;
    }

    /**
     * May return null, so unboxing the result into an int needs a null check first.
     */
    public Integer getCardSubType() {
        return this.cardSubType;
    }

    public int getDisplayTitleType() {
        return this.displayTitleType;
    }

    public String getExperimentId() {
        return this.experimentId;
    }

    public long getInterventionId() {
        return this.interventionId;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public String getMoreFriendsPlayText() {
        return this.moreFriendsPlayText;
    }

    public String getOdsId() {
        return this.odsId;
    }

    public long getPageId() {
        return this.pageId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getSrcPosInCard() {
        return this.srcPosInCard;
    }

    /**
     * Returns the stored list, or null if none was set.
     */
    public List<String> getSubTitleAvatars() {
        return this.subTitleAvatars;
    }

    public int getSvrCardCode() {
        return this.svrCardCode;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEnablePersonal() {
        return this.enablePersonal;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public void setCardSubType(Integer cardSubType) {
        this.cardSubType = cardSubType;
    }

    public void setDisplayTitleType(int displayTitleType) {
        this.displayTitleType = displayTitleType;
    }

    public void setEnablePersonal(boolean enablePersonal) {
        this.enablePersonal = enablePersonal;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setInterventionId(long interventionId) {
        this.interventionId = interventionId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setMoreFriendsPlayText(String moreFriendsPlayText) {
        this.moreFriendsPlayText = moreFriendsPlayText;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSrcPosInCard(int srcPosInCard) {
        this.srcPosInCard = srcPosInCard;
    }

    public void setSubTitleAvatars(List<String> subTitleAvatars) {
        this.subTitleAvatars = subTitleAvatars;
    }

    public void setSvrCardCode(int svrCardCode) {
        this.svrCardCode = svrCardCode;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns an empty string, so ExposureInfo.toString shows nothing after "resource ='".
     */
    @Override
    public String toString() {
        return "";
    }
}
