package com.nearme.play.battle.gamesupport.interactive;

/**
 * 成员结算信息
 */
public class SettlementGamePlayer {
    /**
     * 成员分数
     */
    public int score;
    /**
     * 结算结果
     */
    public int battleRet;
    /**
     * playerId
     */
    public String playerId;
    /**
     * 加密openId
     */
    public String uid;
    /**
     * 是否是机器人
     */
    public boolean isRobot;
}
