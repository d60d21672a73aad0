/*
 * One task row inside a task card view. It wraps a UserTaskDto with its display order, progress as
 * both text and numbers, reward amounts and unit, a voucher amount, config id, name, type, count
 * and discount, a start and end time, a reward type and assembled text. Protostuff serializes it
 * through tags 1 to 20, which are numbered in field order. The class only stores values and checks
 * nothing, so how the fields agree with each other is up to whoever fills them in.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import com.heytap.instant.game.web.proto.userTask.UserTaskDto;

import io.protostuff.Tag;

public class TaskItemDTO {

    /**
     * The nested task is serialized as an embedded message, so its own tags must stay stable too.
     */
    @Tag(1)
    private UserTaskDto userTaskDto;

    /**
     * A boxed Integer. When order is unset it stays null, and this class does no sorting by it.
     */
    @Tag(2)
    private Integer order;

    /**
     * Text progress that is stored alongside the numeric currentProgress and totalProgress below.
     * This class never derives one from the others.
     */
    @Tag(3)
    private String progress;

    /**
     * Amounts at tags 4 and 6 are Strings, so their numeric format depends on the producer.
     */
    @Tag(4)
    private String awardAmount;

    @Tag(5)
    private String measureUnit;

    @Tag(6)
    private String growthAwardAmount;

    /**
     * Together with totalProgress this gives numeric progress. For example, 3 and 5 could also
     * appear as a progress string, but that string is only what the producer chose to set.
     */
    @Tag(7)
    private Integer currentProgress;

    @Tag(8)
    private Integer totalProgress;

    @Tag(9)
    private String currentValue;

    /**
     * Kept as a String, unlike the Integer cardCode used elsewhere.
     */
    @Tag(10)
    private String taskType;

    /**
     * 即币券金额
     */
    @Tag(11)
    private String keBiVoucherAmount;

    /**
     * 即币券配置号
     */
    @Tag(12)
    private String keBiVoucherConfigId;

    /**
     * 即币券名称
     */
    @Tag(13)
    private String keBiVoucherName;

    /**
     * 开始时间
     */
    @Tag(14)
    private Long startTime;

    /**
     * 结束时间
     */
    @Tag(15)
    private Long endTime;

    /**
     * A String, while keBiVoucherType at tag 17 is an Integer. The class ties neither one to the
     * other.
     */
    @Tag(16)
    private String  rewardType;

    /**
     * 多币券类型
     */
    @Tag(17)
    private Integer keBiVoucherType;

    /**
     * A boxed Integer count. It is separate from keBiVoucherAmount, which is a String.
     */
    @Tag(18)
    private Integer keBiCount;

    /**
     * 多币券折扣率
     */
    @Tag(19)
    private Float  keBiDiscount;

    /**
     * Free text that is printed unquoted by toString.
     */
    @Tag(20)
    private String taskAssembleText;


    public String getAwardAmount() {
        return awardAmount;
    }

    public Integer getCurrentProgress() {
        return currentProgress;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    /**
     * Returns the raw Long. The class states no unit and does not check it against startTime.
     */
    public Long getEndTime() {
        return endTime;
    }

    public String getGrowthAwardAmount() {
        return growthAwardAmount;
    }

    public Integer getKeBiCount() {
        return keBiCount;
    }

    /**
     * A boxed Float, so unboxing an unset discount throws NullPointerException.
     */
    public Float getKeBiDiscount() {
        return keBiDiscount;
    }

    public String getKeBiVoucherAmount() {
        return keBiVoucherAmount;
    }

    public String getKeBiVoucherConfigId() {
        return keBiVoucherConfigId;
    }

    public String getKeBiVoucherName() {
        return keBiVoucherName;
    }

    public Integer getKeBiVoucherType() {
        return keBiVoucherType;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public Integer getOrder() {
        return order;
    }

    public String getProgress() {
        return progress;
    }

    public String getRewardType() {
        return rewardType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTaskAssembleText() {
        return taskAssembleText;
    }

    public String getTaskType() {
        return taskType;
    }

    public Integer getTotalProgress() {
        return totalProgress;
    }

    /**
     * Returns the nested object itself, so changes made through it show in this row.
     */
    public UserTaskDto getUserTaskDto() {
        return userTaskDto;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setCurrentProgress(Integer currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setGrowthAwardAmount(String growthAwardAmount) {
        this.growthAwardAmount = growthAwardAmount;
    }

    public void setKeBiCount(Integer keBiCount) {
        this.keBiCount = keBiCount;
    }

    public void setKeBiDiscount(Float keBiDiscount) {
        this.keBiDiscount = keBiDiscount;
    }

    public void setKeBiVoucherAmount(String keBiVoucherAmount) {
        this.keBiVoucherAmount = keBiVoucherAmount;
    }

    public void setKeBiVoucherConfigId(String keBiVoucherConfigId) {
        this.keBiVoucherConfigId = keBiVoucherConfigId;
    }

    public void setKeBiVoucherName(String keBiVoucherName) {
        this.keBiVoucherName = keBiVoucherName;
    }

    public void setKeBiVoucherType(Integer keBiVoucherType) {
        this.keBiVoucherType = keBiVoucherType;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTaskAssembleText(String taskAssembleText) {
        this.taskAssembleText = taskAssembleText;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTotalProgress(Integer totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setUserTaskDto(UserTaskDto userTaskDto) {
        this.userTaskDto = userTaskDto;
    }

    @Override
    public String toString() {
        // Fields print mostly in tag order, but keBiCount comes after keBiDiscount, and
        // taskAssembleText is the only String printed without quotes. The nested userTaskDto
        // prints through its own toString.
        return "TaskItemDTO{" +
                "userTaskDto=" + userTaskDto +
                ", order=" + order +
                ", progress='" + progress + '\'' +
                ", awardAmount='" + awardAmount + '\'' +
                ", measureUnit='" + measureUnit + '\'' +
                ", growthAwardAmount='" + growthAwardAmount + '\'' +
                ", currentProgress=" + currentProgress +
                ", totalProgress=" + totalProgress +
                ", currentValue='" + currentValue + '\'' +
                ", taskType='" + taskType + '\'' +
                ", keBiVoucherAmount='" + keBiVoucherAmount + '\'' +
                ", keBiVoucherConfigId='" + keBiVoucherConfigId + '\'' +
                ", keBiVoucherName='" + keBiVoucherName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", rewardType='" + rewardType + '\'' +
                ", keBiVoucherType=" + keBiVoucherType +
                ", keBiDiscount=" + keBiDiscount +
                ", keBiCount=" + keBiCount +
                ", taskAssembleText=" + taskAssembleText +
                '}';
    }
}
