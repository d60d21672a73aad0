/*
 * Response for a task progress query. It carries a list of per-task progress items, a popup status
 * code, a single reward amount and title, the jump address opened when the popup is clicked, and a
 * list of TaskProcessExtra claim packages. The single coinAmount, expAmount and popTaskTitle
 * fields have the same shape as each TaskProcessExtra entry. The class does not keep them in step
 * with that list. Tag numbers count per class, so these fields sit at tags 3 to 5 here but at 1 to
 * 3 inside TaskProcessExtra.
 */
package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

import java.util.List;

public class TaskProgressDto {
    /**
     * 任务进度列表
     */
    @Tag(1)
    private List<TaskProgressItem> taskProgressList;

    /**
     * 领取弹框状态
     */
    @Tag(2)
    private Integer popStatus;

    /**
     * 领取的即币数
     */
    @Tag(3)
    private Integer coinAmount;

    /**
     * 领取的成长值
     */
    @Tag(4)
    private Integer expAmount;

    /**
     * 任务进度条展示时的任务标题
     */
    @Tag(5)
    private String popTaskTitle;

    /**
     * 点击弹框后的跳转地址
     */
    @Tag(6)
    private String jumpUrl;

    /**
     * 任务进度条领取包列表
     */
    @Tag(7)
    private List<TaskProcessExtra> taskProcessExtras;

    /**
     * Returns null when not set, because the field is a boxed Integer.
     */
    public Integer getCoinAmount() {
        return coinAmount;
    }

    public Integer getExpAmount() {
        return expAmount;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Returned as a raw Integer code. This class defines no named values for it.
     */
    public Integer getPopStatus() {
        return popStatus;
    }

    public String getPopTaskTitle() {
        return popTaskTitle;
    }

    /**
     * A separate list from taskProgressList, and the class does not require the two to have the
     * same length or order.
     */
    public List<TaskProcessExtra> getTaskProcessExtras() {
        return taskProcessExtras;
    }

    /**
     * Each item carries its own taskPopStatus, apart from the overall popStatus above.
     */
    public List<TaskProgressItem> getTaskProgressList() {
        return taskProgressList;
    }

    public void setCoinAmount(Integer coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setExpAmount(Integer expAmount) {
        this.expAmount = expAmount;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPopStatus(Integer popStatus) {
        this.popStatus = popStatus;
    }

    public void setPopTaskTitle(String popTaskTitle) {
        this.popTaskTitle = popTaskTitle;
    }

    public void setTaskProcessExtras(List<TaskProcessExtra> taskProcessExtras) {
        this.taskProcessExtras = taskProcessExtras;
    }

    public void setTaskProgressList(List<TaskProgressItem> taskProgressList) {
        this.taskProgressList = taskProgressList;
    }

    /**
     * Nested lists print through the toString of each TaskProgressItem and TaskProcessExtra.
     */
    @Override
    public String toString() {
        return "TaskProgressDto{" +
                "taskProgressList=" + taskProgressList +
                ", popStatus=" + popStatus +
                ", coinAmount=" + coinAmount +
                ", expAmount=" + expAmount +
                ", popTaskTitle='" + popTaskTitle + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", taskProcessExtras=" + taskProcessExtras +
                '}';
    }
}
