package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

//多人玩法时代阵营Id的结算
public class SettlementGameCamp {
    /**
     * 该阵营分数
     */
    public Integer score;

    /**
     * 该阵营对战结果
     */
    public Integer battleRet;
    /**
     * 阵营ID
     */
    public Integer campId;

    /**
     * 本阵营玩家对战结果列表
     */
    public List<SettlementGamePlayer> playerList;
}
