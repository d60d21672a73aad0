/*
 * Request naming the battle player ids that a message is addressed to.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

public class GamePlayersMsgReq {
    /**
     * 对战玩家ID列表
     */
    public List<String> playerIds;
}
