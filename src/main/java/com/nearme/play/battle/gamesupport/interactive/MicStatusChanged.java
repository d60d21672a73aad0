/*
 * Microphone status change: an int status paired with the user's id.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class MicStatusChanged {
    /**
     * 状态
     */
    public int status;

    /**
     * 用户id
     */
    public String uid;
}
