/*
 * Request that pairs a token with a list of task ids to look up their state. It is serialized by
 * protostuff through tags 1 and 2 and has no logic of its own.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

import java.util.List;

public class UserTaskStateReq {

    @Tag(1)
    private String token;

    /**
     * Boxed Long ids. The list may be null or empty, and this class does not remove duplicates.
     */
    @Tag(2)
    private List<Long> taskIds;

    public List<Long> getTaskIds() {
        return taskIds;
    }

    public String getToken() {
        return token;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserTaskStateReq{" +
                "token='" + token + '\'' +
                ", taskIds=" + taskIds +
                '}';
    }
}
