/*
 * Describes one task card: its type, a title, an icon and a list of TaskViewDTO groups, each
 * holding TaskItemDTO rows. Protostuff serializes the whole nested tree through the tagged fields,
 * so the card, its views and their items travel as one message.
 */
package com.heytap.instant.game.web.proto.userTask.taskcard;

import io.protostuff.Tag;

import java.util.List;

public class TaskCardDTO {
    /**
     * Holds the TaskCardType enum itself. The enum's getCode and getEnum methods play no part when
     * protostuff reads or writes this field.
     */
    @Tag(1)
    private TaskCardType type;
    @Tag(2)
    private String title;
    @Tag(3)
    private String icon;
    @Tag(4)
    private List<TaskViewDTO> taskViewList;

    public String getIcon() {
        return icon;
    }

    /**
     * Each view holds its own task list, so the tasks of one card are spread over several lists.
     */
    public List<TaskViewDTO> getTaskViewList() {
        return taskViewList;
    }

    public String getTitle() {
        return title;
    }

    public TaskCardType getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTaskViewList(List<TaskViewDTO> taskViewList) {
        this.taskViewList = taskViewList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(TaskCardType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TaskCardDTO{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", taskViewList=" + taskViewList +
                '}';
    }
}
