/*
 * Describes one user task on top of ResourceDto: its id, business type, text, jump targets,
 * images, award descriptions, status, binding id, amount, action URL and extra parameters.
 * toString prints most of these fields in declaration order.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class UserTaskDto2 extends ResourceDto {
    /**
     * 任务Id
     */
    private Long taskId;
    /**
     * Business type is free text that is stored as is; this class attaches no behaviour to any
     * value of it.
     */
    private String bizType;
    private String title;
    private String desc;

    /**
     * Jump and rpkJump are separate targets, with actionUrl as a third; each is stored
     * independently.
     */
    private String jump;
    private String icon;
    private String img;
    private String awardDesc;
    private String extAwardDesc;
    /**
     * Primitive int, so a task with no status set reads as 0.
     */
    private int status;
    private String bindId;
    private String rpkJump;
    /**
     * Boxed, so an unset amount is null and must be checked before unboxing.
     */
    private Integer amount;
    private String actionUrl;
    /**
     * Extra parameters are kept as one raw string, with no parsing here.
     */
    private String extraParams;

    public Integer getAmount() {
        return amount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getIcon() {
        return icon;
    }

    public String getJump() {
        return jump;
    }

    public int getStatus() {
        return status;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setExtAwardDesc(String extAwardDesc) {
        this.extAwardDesc = extAwardDesc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setRpkJump(String rpkJump) {
        this.rpkJump = rpkJump;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Override
    public String toString() {
        // Covers every field from taskId through amount in declaration order, with the String
        // fields in single quotes; actionUrl and extraParams are not included in the text. A null
        // field prints as null.
        return "UserTaskDto{" +
                "taskId=" + taskId +
                ", bizType='" + bizType + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", jump='" + jump + '\'' +
                ", icon='" + icon + '\'' +
                ", img='" + img + '\'' +
                ", awardDesc='" + awardDesc + '\'' +
                ", extAwardDesc='" + extAwardDesc + '\'' +
                ", status=" + status +
                ", bindId='" + bindId + '\'' +
                ", rpkJump='" + rpkJump + '\'' +
                ", amount=" + amount +
                '}';
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
