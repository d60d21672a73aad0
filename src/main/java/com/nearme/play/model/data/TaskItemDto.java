/*
 * Wraps one user task together with its display and progress data: order, award amount and unit,
 * progress as text and as numbers, tips, expiry and deadline, count bounds, a ratio and an icon.
 * Every field except the nested task is boxed or a String, so each one is null until set. toString
 * prints the nested task through its own toString along with a subset of the progress fields.
 */
package com.nearme.play.model.data;

public class TaskItemDto {

    /**
     * The nested task, shared by reference; toString prints it through its own toString, or as
     * null.
     */
    private UserTaskDto2 userTask;

    /**
     * Boxed, so an item with no order set has null here and not 0.
     */
    private Integer order;

    /**
     * Award amount is text, not a number, and is kept separate from the growth award amount and
     * the unit.
     */
    private String awardAmount;
    private String measureUnit;
    private String growthAwardAmount;
    /**
     * Progress is stored twice, once as display text and once as current and total integers; the
     * class does not derive one form from the other.
     */
    private String progress;
    private Integer currentProgress;
    private Integer totalProgress;
    private String detail;
    private String tip;
    private String hint;
    private String statusText;
    /**
     * Expire time and deadline are boxed Longs that are null until set, so callers that unbox them
     * must check first.
     */
    private Long expireTime;
    private Long deadline;
    /**
     * Count bounds are boxed and independent; no check ties minCount to maxCount.
     */
    private Integer minCount;
    private Integer maxCount;
    /**
     * Boxed Float, so an unset ratio is null.
     */
    private Float ratio;
    private String icon;

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTotalProgress(Integer totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setUserTask(UserTaskDto2 userTask) {
        this.userTask = userTask;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    /**
     * Returns null when no numeric progress was set, so callers must check before doing
     * arithmetic.
     */
    public Integer getCurrentProgress() {
        return currentProgress;
    }

    public String getStatusText() {
        return statusText;
    }

    public Long getDeadline() {
        return deadline;
    }

    public Integer getMinCount() {
        return minCount;
    }

    /**
     * Returns a boxed Float that may be null, so callers must check before unboxing.
     */
    public Float getRatio() {
        return ratio;
    }

    public String getTip() {
        return tip;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getProgress() {
        return progress;
    }

    public String getHint() {
        return hint;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Integer getTotalProgress() {
        return totalProgress;
    }

    public UserTaskDto2 getUserTask() {
        return userTask;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public void setCurrentProgress(Integer currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setGrowthAwardAmount(String growthAwardAmount) {
        this.growthAwardAmount = growthAwardAmount;
    }

    public void setMinCount(Integer minCount) {
        this.minCount = minCount;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // Prints userTask, order, progress, awardAmount, measureUnit, growthAwardAmount,
        // currentProgress and totalProgress, with the String fields in single quotes. A null field
        // prints as null. For example, progress set to 3/5 and order left unset give order=null,
        // progress='3/5'.
        return "TaskItemDTO{" +
                "userTaskDto=" + userTask +
                ", order=" + order +
                ", progress='" + progress + '\'' +
                ", awardAmount='" + awardAmount + '\'' +
                ", measureUnit='" + measureUnit + '\'' +
                ", growthAwardAmount='" + growthAwardAmount + '\'' +
                ", currentProgress=" + currentProgress +
                ", totalProgress=" + totalProgress +
                '}';
    }
}
