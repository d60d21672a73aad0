/*
 * Extends BuoyConfigRsp with a jump type, jump content and a list of GameDto entries. Its tags
 * start at 51. Protostuff numbers inherited and declared fields in one space, so a new field here
 * must not reuse a tag already held by the parent.
 */
package com.heytap.game.instant.platform.proto.common;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * 挂件配置的回包.
 */
public class BuoyGameConfigRsp extends BuoyConfigRsp {

    /**
     * 跳转类型
     */
    @Tag(51)
    private int actionType;
    /**
     * 跳转内容
     */
    @Tag(52)
    private String actionContent;
    /**
     * 游戏列表
     */
    @Tag(53)
    private List<GameDto> games;

    /**
     * 空的构造
     */
    public BuoyGameConfigRsp() {}

    public String getActionContent() {
        return actionContent;
    }

    public int getActionType() {
        return actionType;
    }

    public List<GameDto> getGames() {
        return games;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    @Override
    public String toString() {
        // Prints this class's three fields, then appends the parent's own toString output after
        // the closing brace.
        return "BuoyGameConfigRsp{" + "actionType=" + actionType + ", actionContent='" + actionContent + '\'' + ", games="
                + games + "} " + super.toString();
    }

}
