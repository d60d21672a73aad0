package com.heytap.instant.game.web.proto.userTask.taskcard;

/**
 * Maps an int card-type code to one of five constants, each with a display name. getEnum walks
 * values() in declaration order and returns the first constant whose code matches. Any code that
 * matches none, for example 7, falls back to UNDEFINED_TASK, the same constant code 0 gives. The
 * setters change fields on shared constants, so a change is seen everywhere in the JVM.
 */
public enum TaskCardType {
    //未定义任务
    UNDEFINED_TASK(0, "未定义任务"),
    //每日任务
    EVERYDAY_TASK(1, "每日任务"),
    //翻卡任务
    FLIP_TASK(2, "翻卡任务"),
    //挑战任务
    CHALLENGE_TASK(3, "挑战任务"),
    //任务链
    CHAIN_TASK(4, "任务链");

    private int code;
    private String name;

    TaskCardType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static TaskCardType getEnum(int type) {
        TaskCardType[] values = TaskCardType.values();
        for (TaskCardType value : values) {
            if (value.getCode() == type) {
                return value;
            }
        }
        return TaskCardType.UNDEFINED_TASK;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
