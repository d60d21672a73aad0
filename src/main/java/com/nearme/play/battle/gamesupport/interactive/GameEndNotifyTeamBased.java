package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

//多人玩法时，保留阵营ID的结算数据
public class GameEndNotifyTeamBased  {
    /**
     * 对战号
     */
    public String battleId;
    /**
     * 阵营结算列表
     */
    public List<SettlementGameCamp> settlementCampList;
    /**
     * 结束原因
     */
    public int battleReason;
    /**
     * battleReason的文本描述
     */
    public String reasonStr;
    /**
     * 游戏结算类型
     */
    public int settlementType;

    /**
     * 发起者游戏包名
     */
    public String pkgName;

    /**
     * 所属牌桌id
     */
    public String tableId;
}
