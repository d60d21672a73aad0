/*
 * End-of-battle result without camps: per-member settlement entries, the end reason code and its
 * text, the settlement type, and the originating app package and table id.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

public class GameEndNotifySolo  {
    /**
     * 对战号
     */
    public String battleId;
    /**
     * 成员结算列表
     */
    public List<SettlementGamePlayer> settlementPlayerList;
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
     * 发起者APP包名
     */
    public String pkgName;
    /**
     * 所属牌桌id
     */
    public String tableId;
}
