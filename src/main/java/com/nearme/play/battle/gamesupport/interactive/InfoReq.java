/*
 * Info request carrying the game's app key and app secret strings.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class InfoReq {
    /**
     * 游戏的appKey
     */
    public String appKey;
    /**
     * 游戏的appSecret
     */
    public String appSecret;
}
