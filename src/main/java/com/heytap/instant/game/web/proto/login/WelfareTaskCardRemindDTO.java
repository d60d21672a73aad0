/*
 * Reports whether all task awards were received and how many tasks are pending, as protostuff
 * fields 1 and 2.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * 福利任务卡信息
 */
public class WelfareTaskCardRemindDTO {

    /**
     * 是否都领取了奖励
     */
    @Tag(1)
    private boolean receiveAllAwards;

    /**
     * Boxed Integer, so the pending count can be null when unset, while the boolean beside it
     * defaults to false.
     */
    @Tag(2)
    private Integer pendingTaskNum;


    public boolean isReceiveAllAwards() {
        return receiveAllAwards;
    }

    public Integer getPendingTaskNum() {
        return pendingTaskNum;
    }

    public void setPendingTaskNum(Integer pendingTaskNum) {
        this.pendingTaskNum = pendingTaskNum;
    }

    public void setReceiveAllAwards(boolean receiveAllAwards) {
        this.receiveAllAwards = receiveAllAwards;
    }

    @Override
    public String toString() {
        return "WelfareTaskCardRemindDTO{" +
                "receiveAllAwards=" + this.receiveAllAwards +
                ", pendingTaskNum=" + pendingTaskNum +
                '}';
    }
}
