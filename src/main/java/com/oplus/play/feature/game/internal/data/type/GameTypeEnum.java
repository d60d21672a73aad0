/*
 * Classifies a game as unknown, single-player or battle.
 */
package com.oplus.play.feature.game.internal.data.type;

public enum GameTypeEnum {
    UNKNOW_GAME,       //未知游戏
    SINGLE_PLAYER_GAME,   //单人游戏
    BATTLE_GAME;   //对战游戏
}
