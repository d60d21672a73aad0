package com.oplus.play.middleware.comp.common.module.battle;

/**
 * 游戏页面元素的类型.
 */
public enum GamePageElementType {

    /** 游戏卡片. */
    GAMECARD,
    /** 横幅. */
    BANNER,
    /** 排行. */
    RANK,
    /** H5页面. */
    H5
}
