/*
 * Reward result decoded by protostuff, with tags 1 to 8. The nested UserTaskDto arrives inside the
 * same message.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * The award of a finished task, and the level the user may have reached with it.
 */
public class TaskRewardDto {
    @Tag(1)
    private Long taskId;

    @Tag(2)
    private String name;

    @Tag(3)
    private Integer count;

    /**
     * Primitive, so this is false when omitted. setUpgrade is the only setter, which lets a
     * receiver change this flag after decoding.
     */
    @Tag(4)
    private boolean upgrade;

    @Tag(5)
    private String levelName;

    @Tag(6)
    private String levelNickName;

    @Tag(7)
    private Integer growthCount;

    /**
     * Null when the message carries no task, so callers reading task fields through it must check
     * first.
     */
    @Tag(8)
    private UserTaskDto userTaskDto;

    public Long getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelNickName() {
        return levelNickName;
    }

    public Integer getGrowthCount() {
        return growthCount;
    }

    public UserTaskDto getUserTaskDto() {
        return userTaskDto;
    }
}
