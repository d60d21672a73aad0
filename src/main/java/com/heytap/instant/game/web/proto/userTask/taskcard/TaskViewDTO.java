/*
 * A protostuff wrapper that groups TaskItemDTO rows into one view inside a TaskCardDTO.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import io.protostuff.Tag;

import java.util.List;

public class TaskViewDTO {

    /**
     * Null unless set. Order in the list is kept as given, with no sorting by TaskItemDTO.order.
     */
    @Tag(1)
    private List<TaskItemDTO> taskList;

    public List<TaskItemDTO> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskItemDTO> taskList) {
        this.taskList = taskList;
    }

    @Override
    public String toString() {
        return "TaskViewDTO{" +
                "taskList=" + taskList +
                '}';
    }
}
