/*
 * Holds a titled list of task items on top of ResourceDto, with a description, a count, an action
 * parameter, progress and limit values, a finished flag and a card type.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class TaskListDto extends ResourceDto {
    private String title;
    private String subtitle;
    /**
     * Primitive count defaults to 0, while progress and limit below are boxed and start as null.
     */
    private int count;
    private String desc;
    /**
     * Shared with the caller of setTasks; getTasks returns the same list, or null if none was set.
     */
    private List<TaskItemDto> tasks;
    private String actionParam;
    private Integer progress;
    private Integer limit;
    /**
     * Defaults to false until setFinished is called.
     */
    private boolean finished;
    /**
     * Primitive int, so an unset card type reads as 0.
     */
    private int taskCardType;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public List<TaskItemDto> getTasks() {
        return tasks;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setTaskCardType(int taskCardType) {
        this.taskCardType = taskCardType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setTasks(List<TaskItemDto> tasks) {
        this.tasks = tasks;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    /**
     * The setter is named setSubTitle while the field is subtitle, so bean-style tools that match
     * by name see a property called subTitle.
     */
    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
