/*
 * Request built by the caller through setters only and written out by protostuff. Fields left
 * unset stay null and are not written, and tags 1 to 4 must not repeat a tag number of BaseReq.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.heytap.instant.game.web.proto.BaseReq;

import io.protostuff.Tag;

import java.util.List;

/**
 * Claims the award of a task.
 */
public class TaskRewardReq extends BaseReq {
    @Tag(1)
    private String token;

    @Tag(2)
    private Long taskId;

    @Tag(3)
    private List<Long> taskIds;

    @Tag(4)
    private String bizType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
