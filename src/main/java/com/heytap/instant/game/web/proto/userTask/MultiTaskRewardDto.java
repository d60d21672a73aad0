/*
 * Holds one reward result that spans several tasks: an int voucher count and a list of per-task
 * reward objects. Protostuff serializes it through the numbered @Tag fields, so changing a tag
 * number breaks exchange with peers that use the old numbers.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

import java.util.List;

public class MultiTaskRewardDto {
    /**
     * This is a primitive int, so it reads 0 when no value was set or received, and a zero count
     * looks the same as an absent one.
     */
    @Tag(1)
    private int kebiVoucherCount;

    /**
     * Stays null unless set, and toString then prints "null" for it.
     */
    @Tag(2)
    private List<TaskRewardDto> taskRewardDtoList;

    public int getKebiVoucherCount() {
        return kebiVoucherCount;
    }

    public List<TaskRewardDto> getTaskRewardDtoList() {
        return taskRewardDtoList;
    }

    public void setKebiVoucherCount(int kebiVoucherCount) {
        this.kebiVoucherCount = kebiVoucherCount;
    }

    public void setTaskRewardDtoList(List<TaskRewardDto> taskRewardDtoList) {
        this.taskRewardDtoList = taskRewardDtoList;
    }

    @Override
    public String toString() {
        return "MultiTaskRewardDto{" +
                "kebiVoucherCount=" + kebiVoucherCount +
                ", taskRewardDtoList=" + taskRewardDtoList +
                '}';
    }
}
