/*
 * Holds the data for one banner resource, such as images, jump action, game identity, counts and
 * display sizes, as a mutable bean extending ResourceDto. Every field is read and written through
 * plain accessors with no validation or derived values. Unset strings, lists and objects therefore
 * stay null, and numeric fields stay 0. toString turns most of the fields into one log line.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class BannerDto extends ResourceDto {

    /**
     * 主图
     */
    private String picUrl;

    /**
     * 跳转的action
     */
    private int actionType;

    /**
     * 跳转的参数
     */
    private String actionParam;

    /**
     * 标题
     */
    private String title;

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 游戏图标
     */
    private String gameIcon;

    /**
     * 描述
     */
    private String desc;

    /**
     * 在线人数
     */
    private long onLineCount;

    /**
     * 进度
     */
    private int progress;

    /**
     * 游戏标签
     */
    private String gameTag;

    /**
     * 副标题
     */
    private String subTitle;

    /**
     * 游戏内容id
     */
    private String vId;

    /**
     * appId, pkgName and srcKey carry no description and no check; each stays null until its
     * setter runs.
     */
    private String appId;

    private String pkgName;

    private String srcKey;

    /**
     * 游戏投放id
     */
    private String deliveryId;

    /**
     * 游戏沉浸式广告活动图
     */
    private String immersionPicUrl;

    /**
     * Protected rather than private, so subclasses can read or replace the list without the
     * accessors. setCornerMarkerDtoList stores the caller's list reference itself, so later
     * changes to that list show up here.
     */
    protected List<TaskRecordDto> cornerMarkerDtoList;

    /**
     * Its accessors keep the m prefix in their names, getmShowApkOpenType and setmShowApkOpenType,
     * unlike the other accessors in this class.
     */
    private int mShowApkOpenType;

    private String basePic;
    /**
     * basePic and mainBodyPic are stored exactly as given, with no link to picUrl or
     * immersionPicUrl.
     */
    private String mainBodyPic;

    /**
     * 卡片高度
     */
    private int cardHeight;

    /**
     * Stored as given. toString leaves it out, as it does mShowApkOpenType, dynamicExpItemId and
     * dynamicIcon, so none of these four appear in its output.
     */
    private PictureMetaDto2 pictureMetaDto;

    private String dynamicExpItemId;

    /**
     * 动态化的icon
     */
    private String dynamicIcon;

    public String getPicUrl() {
        return picUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getTitle() {
        return title;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A long, so counts beyond the int range fit; 0 until set.
     */
    public long getOnLineCount() {
        return onLineCount;
    }

    public int getProgress() {
        return progress;
    }

    public String getGameTag() {
        return gameTag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * The accessor keeps the lowercase v of the field, so it reads getvId rather than getVId.
     */
    public String getvId() {
        return vId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getImmersionPicUrl() {
        return immersionPicUrl;
    }

    public List<TaskRecordDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }

    public int getmShowApkOpenType() {
        return mShowApkOpenType;
    }

    public String getBasePic() {
        return basePic;
    }

    public String getMainBodyPic() {
        return mainBodyPic;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOnLineCount(long onLineCount) {
        this.onLineCount = onLineCount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setGameTag(String gameTag) {
        this.gameTag = gameTag;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setImmersionPicUrl(String immersionPicUrl) {
        this.immersionPicUrl = immersionPicUrl;
    }

    public void setCornerMarkerDtoList(List<TaskRecordDto> cornerMarkerDtoList) {
        this.cornerMarkerDtoList = cornerMarkerDtoList;
    }

    public void setmShowApkOpenType(int mShowApkOpenType) {
        this.mShowApkOpenType = mShowApkOpenType;
    }

    public void setBasePic(String basePic) {
        this.basePic = basePic;
    }

    public void setMainBodyPic(String mainBodyPic) {
        this.mainBodyPic = mainBodyPic;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public PictureMetaDto2 getPictureMetaDto() {
        return pictureMetaDto;
    }

    public void setPictureMetaDto(PictureMetaDto2 pictureMetaDto) {
        this.pictureMetaDto = pictureMetaDto;
    }

    public String getDynamicExpItemId() {
        return dynamicExpItemId;
    }

    public void setDynamicExpItemId(String dynamicExpItemId) {
        this.dynamicExpItemId = dynamicExpItemId;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order up to cardHeight. String values are wrapped
        // in single quotes and print as null when unset, and the list prints through its own
        // toString. cardHeight is quoted as well, so title "A" with height 120 gives ...,
        // title='A', ... cardHeight='120'}.
        return "BannerDto{" +
                "picUrl='" + picUrl + '\'' +
                ", actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", title='" + title + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", desc='" + desc + '\'' +
                ", onLineCount=" + onLineCount +
                ", progress=" + progress +
                ", gameTag='" + gameTag + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", vId='" + vId + '\'' +
                ", appId='" + appId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", srcKey='" + srcKey + '\'' +
                ", deliveryId='" + deliveryId + '\'' +
                ", immersionPicUrl='" + immersionPicUrl + '\'' +
                ", cornerMarkerDtoList=" + cornerMarkerDtoList +
                ", basePic='" + basePic + '\'' +
                ", mainBodyPic='" + mainBodyPic + '\'' +
                ", cardHeight='" + cardHeight + '\'' +
                '}';
    }
}
