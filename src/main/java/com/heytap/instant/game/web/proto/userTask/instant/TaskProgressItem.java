/*
 * One task row in a progress response: task id, title, total and current progress, a completion
 * status code and a card type code. The progress values are Strings here, while TaskItemDTO keeps
 * its currentProgress and totalProgress as Integers, so a copy between the two needs an explicit
 * conversion.
 */
package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

public class TaskProgressItem {
    /**
     * 任务ID
     */
    @Tag(1)
    private Long taskId;

    /**
     * 任务标题
     */
    @Tag(2)
    private String title;

    /**
     * 总任务进度
     */
    @Tag(3)
    private String totalProgress;

    /**
     * 当前任务进度
     */
    @Tag(4)
    private String currentProgress;


    /**
     * 任务完成状态
     */
    @Tag(5)
    private Integer taskPopStatus;

    /**
     * 任务卡类型
     */
    @Tag(6)
    private Integer cardCode;

    /**
     * Stored as a raw Integer, not a TaskCardType. A caller that wants the enum can pass it to
     * TaskCardType.getEnum after unboxing, which fails on null.
     */
    public Integer getCardCode() {
        return cardCode;
    }

    /**
     * A String, so this class does no number check and does not compare it against totalProgress.
     */
    public String getCurrentProgress() {
        return currentProgress;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Integer getTaskPopStatus() {
        return taskPopStatus;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the text exactly as it was set, with no parsing or formatting here.
     */
    public String getTotalProgress() {
        return totalProgress;
    }

    public void setCardCode(Integer cardCode) {
        this.cardCode = cardCode;
    }

    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTaskPopStatus(Integer taskPopStatus) {
        this.taskPopStatus = taskPopStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalProgress(String totalProgress) {
        this.totalProgress = totalProgress;
    }

    /**
     * Title and both progress Strings are printed in quotes.
     */
    @Override
    public String toString() {
        return "TaskProgressItem{" +
                "taskId=" + taskId +
                ", title='" + title + '\'' +
                ", totalProgress='" + totalProgress + '\'' +
                ", currentProgress='" + currentProgress + '\'' +
                ", taskPopStatus=" + taskPopStatus +
                ", cardCode=" + cardCode +
                '}';
    }
}
