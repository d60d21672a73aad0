/*
 * Integer codes for two audio states: microphone is 1, earpiece is 2.
 */
package com.heytap.game.instant.battle.proto.constant;

public class GameStatusType {
    /**
     * 麦克状态
     */
    public static final int MICROPHONE = 1;
    /**
     * 听筒状态
     */
    public static final int EARPIECE = 2;
}
