/*
 * Logout notice giving the table id, the leaving player's encrypted openId and player id, and
 * whether that player is a robot.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class LogoutGameNotify {
    /**
     * 创建对战时申请的tableId
     */
    public String tableId;
    /**
     * 发起者的加密openId
     */
    public String uid;
    /**
     * 玩家id
     */
    public String playerId;

    /**
     * 是否是机器人
     */
    public boolean isRobot;
}
