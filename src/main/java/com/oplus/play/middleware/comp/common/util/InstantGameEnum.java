/*
 * Two instant-game display forms, a game list and random play, each with a type code and a display
 * name.
 */
package com.oplus.play.middleware.comp.common.util;

/**
 * @description: 快游戏期间的形式枚举
 */
public enum InstantGameEnum {
    //游戏单展示
    MENU_GAME("0", "游戏单"),
    //随机玩展示
    ONE_CLICK_GAME("1", "随机玩");

    public String mType;
    public String mName;

    InstantGameEnum(String type, String name) {
        this.mType = type;
        this.mName = name;
    }

    public String getType() {
        return mType;
    }

    /**
     * Changes the field on the shared enum constant, so the new type is visible to every user of
     * that constant.
     */
    public void setType(String mType) {
        this.mType = mType;
    }

}
