/*
 * Describes one task as decoded by protostuff, with tags 1 to 15. It also implements Serializable,
 * so Java serialization can write it too. Every field is a String or a boxed number, and those
 * types are serializable themselves.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * One task of the user: what it asks, its award and its state.
 */
public class UserTaskDto implements Serializable {
    @Tag(1)
    private Long taskId;

    @Tag(2)
    private String bizType;

    @Tag(3)
    private String type;

    @Tag(4)
    private String title;

    @Tag(5)
    private String desc;

    @Tag(6)
    private String jump;

    @Tag(7)
    private String rpkJump;

    @Tag(8)
    private String icon;

    @Tag(9)
    private String img;

    @Tag(10)
    private String awardDesc;

    @Tag(11)
    private String extAwardDesc;

    /**
     * Amount and status are boxed, so they are null, not 0, when the message leaves them out.
     */
    @Tag(12)
    private Integer amount;

    @Tag(13)
    private Integer status;

    @Tag(14)
    private String bindId;

    @Tag(15)
    private String taskTips;

    public Long getTaskId() {
        return taskId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getJump() {
        return jump;
    }

    public String getRpkJump() {
        return rpkJump;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    /**
     * One of three setters, along with setExtAwardDesc and setStatus. The other fields are fixed
     * once decoded.
     */
    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getExtAwardDesc() {
        return extAwardDesc;
    }

    public void setExtAwardDesc(String extAwardDesc) {
        this.extAwardDesc = extAwardDesc;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * If status is set to null, protostuff skips the field when this object is written again.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBindId() {
        return bindId;
    }

    public String getTaskTips() {
        return taskTips;
    }
}
