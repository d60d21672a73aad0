/*
 * Pairs an integer reason code with an error message for a forced quit.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class ForceQuit {
    /**
     * 理由码
     */
    public int reason;

    /**
     * 错误提示
     */
    public String message;
}
