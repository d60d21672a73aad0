/*
 * These are plain int constants, not an enum, so any int is accepted where they are used.
 */
package com.oppo.game.instant.battle.proto.constant;

/**
 * 游戏设置状态转发的状态
 */
public class GameStatusType {
    public static final int MICROPHONE= 1;/** 麦克风静音状态  */
    public static final int EARPIECE= 2;  /** 耳机静音状态  */
}
