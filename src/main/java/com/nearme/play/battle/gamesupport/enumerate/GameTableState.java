/*
 * Enumerates the table states NONE, LOAD, GAME_READY, IN_GAME and GAME_END as plain constants.
 */
package com.nearme.play.battle.gamesupport.enumerate;

/**
 * 牌桌状态
 */
public enum GameTableState {
    NONE,
    LOAD,
    GAME_READY,
    IN_GAME,
    GAME_END,
}
