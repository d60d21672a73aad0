/*
 * Content item for a single game that extends the general content with a binding flag, a jump type
 * and its parameter, a task id and the game itself. It uses protostuff tags from 101 up, which
 * must stay distinct from any tag GeneralContentDto uses.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class SingleGameContentDto extends GeneralContentDto{

    /**
     * 是否绑定 (0 代表不绑定,1 代表绑定)
     */
    @Tag(101)
    private Integer isBinding;

    /**
     * 跳转类型 0.通用跳转 1.app内跳转 2.游戏中心跳转 3.快应用跳转
     */
    @Tag(102)
    private Integer actionType;

    /**
     * 跳转参数：actionType=0时，跳转url;actionType=1时，跳转页面路由；actionType=2时，跳转游戏id;actionType=3时，跳转快应用详情页参数
     */
    @Tag(103)
    private String actionParam;

    /**
     * 任务id
     */
    @Tag(104)
    private Long taskId;

    /**
     * 游戏详情
     */
    @Tag(105)
    private GameDto game;


    /**
     * actionParam is one string whose meaning depends on actionType, for example a game id when
     * the type is 2, so read the type first.
     */
    public String getActionParam() {
        return actionParam;
    }

    public Integer getActionType() {
        return actionType;
    }

    public GameDto getGame() {
        return game;
    }

    public Integer getIsBinding() {
        return isBinding;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setGame(GameDto game) {
        this.game = game;
    }

    public void setIsBinding(Integer isBinding) {
        this.isBinding = isBinding;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so the inherited content fields are left out of the
        // output.
        return "SingleGameContentDto{" +
                "isBinding=" + isBinding +
                ", actionType=" + actionType +
                ", actionParam='" + actionParam + '\'' +
                ", taskId=" + taskId +
                ", game=" + game +
                '}';
    }
}
