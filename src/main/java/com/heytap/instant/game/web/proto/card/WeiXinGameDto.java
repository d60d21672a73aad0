/*
 * Extends a game entry with fields for a WeiXin applet: applet and app ids, app name, image link
 * and description, current and earlier status codes, an audit note, a shortcut flag, timestamps
 * and the operator. Protostuff serializes it with tags 151 to 163 added to the GameDto tags in one
 * message. The class holds state only; no method here changes status or timestamps, so callers set
 * each value themselves.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.Date;

public class WeiXinGameDto extends GameDto {
    /**
     * The 151 to 163 range has to stay clear of every tag in GameDto, since protostuff's runtime
     * schema puts inherited fields into the same message.
     */
    @Tag(151)
    private String appletId;

    @Tag(152)
    private String wxAppName;

    @Tag(153)
    private String wxAppId;

    @Tag(154)
    private String imageLink;

    @Tag(155)
    private String imageDesc;

    /**
     * Status before and after a change are kept side by side so one message carries both; nothing
     * here checks that they differ.
     */
    @Tag(156)
    private Integer beforeAppletStatus;

    @Tag(157)
    private Integer appletStatus;

    @Tag(158)
    private String auditDesc;

    /**
     * Held as a String rather than a Boolean, so whatever text the sender sets is passed through
     * without parsing.
     */
    @Tag(159)
    private String isShortcut;

    /**
     * java.util.Date fields are encoded by protostuff as timestamps; both stay null unless set.
     */
    @Tag(160)
    private Date createTime;

    @Tag(161)
    private Date updateTime;

    @Tag(162)
    private String operatorId;

    @Tag(163)
    private String operatorName;

    public String getAppletId() {
        return appletId;
    }

    public Integer getAppletStatus() {
        return appletStatus;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public Integer getBeforeAppletStatus() {
        return beforeAppletStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getIsShortcut() {
        return isShortcut;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppName() {
        return wxAppName;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletStatus(Integer appletStatus) {
        this.appletStatus = appletStatus;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public void setBeforeAppletStatus(Integer beforeAppletStatus) {
        this.beforeAppletStatus = beforeAppletStatus;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setIsShortcut(String isShortcut) {
        this.isShortcut = isShortcut;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxAppName(String wxAppName) {
        this.wxAppName = wxAppName;
    }

    /**
     * Prints only the applet fields declared here, not the GameDto fields, and the label text does
     * not match the class name.
     */
    @Override
    public String toString() {
        return "WeiXinAppInfoDto{" +
                ", appletId='" + appletId + '\'' +
                ", wxAppName='" + wxAppName + '\'' +
                ", imageLink=" + imageLink +
                ", imageDesc='" + imageDesc + '\'' +
                ", beforeAppletStatus=" + beforeAppletStatus +
                ", appletStatus=" + appletStatus +
                ", auditDesc='" + auditDesc + '\'' +
                ", isShortcut='" + isShortcut + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", operatorName='" + operatorName + '\'' +
                '}';
    }
}
