package com.oplus.play.feature.game.internal.data.type;

/**
 * Where a game's resources come from: a local mini-game package, an H5 archive or an H5 URL.
 */
public enum GameResEnum {
    UNKNOW,       //未知
    INSTANT_GAME,   //小游戏，本地包
    H5_ZIP,        //H5，压缩包
    H5_URL;   //H5，url
}
