/*
 * Holds one anti-addiction tip for a client: an id, a title, a type and second type, content text,
 * a status, and creation and update times. It is read and written only through plain getters and
 * setters. Protostuff encodes it by its @Tag numbers. It is the element type of the tips list in
 * PreventAddictionRsp.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

import java.util.Date;

public class PreventAddictionTipsRsp {

    @Tag(1)
    private Integer id;

    @Tag(2)
    private String title;

    /**
     * Type, second type and status are boxed Integers whose codes are not defined in this class;
     * null marks an unset value.
     */
    @Tag(3)
    private Integer tipsType;

    @Tag(4)
    private Integer tipsSecondType;

    @Tag(5)
    private String tipsContent;

    @Tag(6)
    private Integer tipsStatus;

    /**
     * Date is mutable, and the getters return the stored instance itself, so changing a returned
     * Date changes this object too.
     */
    @Tag(7)
    private Date createTime;

    @Tag(8)
    private Date updateTime;

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public Integer getTipsSecondType() {
        return tipsSecondType;
    }

    public Integer getTipsStatus() {
        return tipsStatus;
    }

    public Integer getTipsType() {
        return tipsType;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setTipsSecondType(Integer tipsSecondType) {
        this.tipsSecondType = tipsSecondType;
    }

    public void setTipsStatus(Integer tipsStatus) {
        this.tipsStatus = tipsStatus;
    }

    public void setTipsType(Integer tipsType) {
        this.tipsType = tipsType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Date fields print through Date.toString, which formats in the JVM's default time zone.
        return "PreventAddictionTipsEntity{"
                + "id=" + id
                + ", title='" + title + '\''
                + ", tipsType=" + tipsType
                + ", tipsSecondType=" + tipsSecondType
                + ", tipsContent='" + tipsContent + '\''
                + ", tipsStatus=" + tipsStatus
                + ", createTime=" + createTime
                + ", updateTime=" + updateTime
                + '}';
    }
}
