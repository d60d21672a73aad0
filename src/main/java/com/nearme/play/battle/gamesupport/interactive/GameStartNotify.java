/*
 * Start notice carrying the launch parameter string for the game's invocation.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class GameStartNotify {
    /**
     * 对应游戏调用的启动参数
     */
    public String param;
}
