/*
 * Init data holding the battle mode and the interface version number.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class Init {
    /**
     * 对战模式
     */
    public int mode;

    /**
     * 方法接口版本
     */
    public int libVer;
}
