/*
 * One entry of a progress-bar claim package: a coin amount, a growth value amount and the task
 * title shown on the progress bar. TaskProgressDto holds a list of these, and each one repeats the
 * three single reward fields of that class.
 */
package com.heytap.instant.game.web.proto.userTask.instant;

import io.protostuff.Tag;

public class TaskProcessExtra {
    /**
     * 领取的即币数
     */
    @Tag(1)
    private Integer coinAmount;

    /**
     * 领取的成长值
     */
    @Tag(2)
    private Integer expAmount;

    /**
     * 任务进度条展示时的任务标题
     */
    @Tag(3)
    private String popTaskTitle;

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public Integer getExpAmount() {
        return expAmount;
    }

    public String getPopTaskTitle() {
        return popTaskTitle;
    }

    /**
     * Amounts are boxed Integers, so an entry that was never set keeps null instead of 0.
     */
    public void setCoinAmount(Integer coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setExpAmount(Integer expAmount) {
        this.expAmount = expAmount;
    }

    public void setPopTaskTitle(String popTaskTitle) {
        this.popTaskTitle = popTaskTitle;
    }

    @Override
    public String toString() {
        return "TaskProcessExtra{" +
                "coinAmount=" + coinAmount +
                ", expAmount=" + expAmount +
                ", popTaskTitle='" + popTaskTitle + '\'' +
                '}';
    }
}
